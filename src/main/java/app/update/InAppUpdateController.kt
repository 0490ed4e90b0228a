/*
 * Checks the store for an app update, starts the update flow and reports progress to an optional
 * AppUpdateListener. registerUpdateListeners is the entry point: it fetches update info and picks
 * an update type. For a flexible update it also registers installStateListener, so download and
 * install states reach the listener. completeUpdate hands off to the update manager to install an
 * update that has finished downloading.
 */
package app.update

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateController(
    private val activity: Activity,
    private val requestCode: Int = RC_APP_UPDATE
) : AppUpdateHandler {
    /**
     * This is set through setListener, and events that arrive while it is null are dropped.
     */
    private var listener: AppUpdateListener? = null

    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(activity)
    }

    /**
     * It is lazy so that the same instance is registered and later unregistered. It unregisters
     * itself once the update is installed, fails or is cancelled, and forwards every status other
     * than DOWNLOADED and INSTALLED to onStatus.
     */
    private val installStateListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    listener?.onDownloaded()
                } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                    appUpdateManager.unregisterListener(this)
                } else {
                    listener?.onStatus(installState.installStatus())
                    if (installState.installStatus() == InstallStatus.FAILED ||
                        installState.installStatus() == InstallStatus.CANCELED) {
                        appUpdateManager.unregisterListener(this)
                    }
                }
            }
        }
    }

    override fun completeUpdate(): Task<Void> = appUpdateManager.completeUpdate()

    override fun setListener(listener: AppUpdateListener?) {
        this.listener = listener
    }

    override fun registerUpdateListeners() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Failures while fetching update info go to the listener's onFailure, the same callback
        // used when starting the flow throws SendIntentException.
        appUpdateInfoTask.addOnFailureListener(::onUpdateFailure)
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    // Flexible wins when both types are allowed. If neither is allowed, updateType
                    // is null, no flow starts and no callback fires.
                    val updateType = when {
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
                        else -> null
                    }
                    if (updateType == AppUpdateType.FLEXIBLE) {
                        appUpdateManager.registerListener(installStateListener)
                    }
                    if (updateType != null) {
                        // The flow's result is delivered to the activity under requestCode, which
                        // defaults to RC_APP_UPDATE.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, requestCode)
                    }
                } catch (exception: IntentSender.SendIntentException) {
                    listener?.onFailure(exception)
                }
            } else {
                listener?.onNoUpdate()
            }
        }
    }

    private fun onUpdateFailure(exception: Exception) {
        listener?.onFailure(exception)
    }

    companion object {
        private const val RC_APP_UPDATE = 1991
    }
}
