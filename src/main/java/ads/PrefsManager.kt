/*
 * Wraps the "private-prefs" SharedPreferences file for launch counts, long values by key, and the
 * pro-user and rated flags. getInstance caches a second PrefsManager on the receiver and gives
 * only that object its prefs. Every other method must therefore be called on the returned object;
 * on any other, prefs is null and the !! accessors throw.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class PrefsManager {
    private var prefs: SharedPreferences? = null
    private var instance: PrefsManager? = null

    private var launchFirstTimeKey: String = "LAUNCH_FIRST_TIME"
    private var launchCountKey: String = "app_launch_count"
    private var savedLaunchCountKey: String = "saved_launch_count"

    /**
     * mContext is used only on the first call for a given receiver; later calls return the cached
     * object and ignore the context.
     */
    fun getInstance(mContext: Context): PrefsManager? {
        if (instance == null) {
            instance = PrefsManager()
            if (instance!!.prefs == null) {
                instance!!.prefs =
                    mContext.getSharedPreferences("private-prefs", Context.MODE_PRIVATE)
            }
        }
        return instance
    }

    fun setAppLaunchCount(count: Int) {
        prefs!!.edit().putInt(launchCountKey, count).apply()
        Log.e("SetAppLaunchCount====>", "=============>" + getAppLaunchCount())
    }

    /**
     * Returns defaultVal, 0 unless given, until setAppLaunchCount has stored a value.
     */
    fun getAppLaunchCount(defaultVal: Int = 0): Int {
        return prefs!!.getInt(launchCountKey, defaultVal)
    }

    fun setSavedLaunchCount(count: Int) {
        prefs!!.edit().putInt(savedLaunchCountKey, count).apply()
        Log.e("SetAppLaunchCount====>", "=============>" + getAppLaunchCount())
    }

    fun getSavedLaunchCount(defaultVal: Int): Int {
        return prefs!!.getInt(savedLaunchCountKey, defaultVal)
    }

    fun setLong(key: String, value: Long) {
        prefs!!.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultVal: Long): Long {
        return prefs!!.getLong(key, defaultVal)
    }

    /**
     * Writes with apply, so the value is visible in memory at once and reaches disk later;
     * resetProUser has the same effect as setProUser(false).
     */
    fun setProUser(bought: Boolean = true) {
        prefs!!.edit().putBoolean("ProUser", bought).apply()
    }

    fun resetProUser() {
        prefs!!.edit().putBoolean("ProUser", false).apply()
    }

    val isProUser: Boolean
        get() {
            // Returns false instead of throwing when prefs is null or the stored "ProUser" value
            // is not a boolean.
            try {
                return prefs!!.getBoolean("ProUser", false)
            } catch (e: Exception) {
                return false
            }
        }

    fun setRated(bought: Boolean) {
        prefs!!.edit().putBoolean("rated", bought).apply()
    }

    val isRated: Boolean
        get() {
            try {
                return prefs!!.getBoolean("rated", false)
            } catch (e: Exception) {
                return false
            }
        }

    /**
     * Unlike the other methods it checks prefs first, so on an object without prefs it does
     * nothing instead of throwing.
     */
    fun remove2(defaultKey: String?) {
        if (prefs != null) {
            prefs!!.edit().remove(defaultKey).apply()
        }
    }
}
