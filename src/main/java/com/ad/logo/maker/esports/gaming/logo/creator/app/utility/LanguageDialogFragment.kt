/*
 * Shows a bottom sheet listing eleven languages and stores the chosen language code in a private
 * preferences file. The companion object holds all language state: the preferences handle, the
 * code picked in the sheet and the code last written to disk. Every dialog instance shares that
 * state, and it outlives any single dialog. Each card tap updates the picked code and redraws the
 * switches. Apply writes the code, marks the sheet as shown and, after a delay, restarts
 * navigation at StartScreenActivity. Skip and Save only record that the sheet has been shown.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.AdManager2
import app.binding.SettingsBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.WelcomeActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.StartScreenActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import resources.LayoutIds
import resources.StringIds
import resources.StyleIds

/**
 * Language selection bottom-sheet dialog.
 */
class LanguageDialogFragment : BottomSheetDialogFragment() {

    // ── Instance state ────────────────────────────────────────────────────────

    var binding: SettingsBinding? = null
        private set

    /**
     * Supplies the bottom-sheet style resource used when the dialog window is created.
     */
    override fun getTheme(): Int = StyleIds.bottom_sheet_theme

    /**
     * The layout is bound later in onViewCreated, so binding stays null until then and every
     * binding!! before that point would throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.dialog_language, container, false)

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below reads views through binding, so it must be assigned before initView
        // runs.
        binding = SettingsBinding.bind(view)
        // The listener is set before the sheet appears, so it runs on first show and forces the
        // expanded, non-draggable state.
        dialog?.setOnShowListener { expandBottomSheet(it) }

        // If getPrefs() is already set use it, otherwise initialise from context
        if (getPrefs() == null) {
            // initPrefs only returns the preferences object and never stores it, so it has to be
            // kept here through setPrefs.
            setPrefs(initPrefs(requireContext()))
            if (getPrefs() == null) return
        }
        initView()
    }

    // ── View init ─────────────────────────────────────────────────────────────

    private fun initView() {
        // The animation hides Skip and Apply until the last card fades in, so neither action works
        // until the sequence finishes.
        startEntryAnimation()
        // This cast assumes the fragment is attached to an Activity context, which holds once the
        // view exists.
        loadNativeAd(context as Activity)

        // Cards are numbered in layout order, not language order: card4 is English, card2 Arabic
        // and so on; refreshLanguageChecks uses a separate switch numbering for the same
        // languages.
        binding!!.card4.setOnClickListener { selectEnglish(it) }
        binding!!.card2.setOnClickListener { selectArabic(it) }
        binding!!.card6.setOnClickListener { selectGerman(it) }
        binding!!.card7.setOnClickListener { selectHindi(it) }
        binding!!.card5.setOnClickListener { selectFrench(it) }
        binding!!.card9.setOnClickListener { selectItalian(it) }
        binding!!.card3.setOnClickListener { selectPortuguese(it) }
        binding!!.card8.setOnClickListener { selectIndonesian(it) }
        binding!!.card10.setOnClickListener { selectSpanish(it) }
        binding!!.card12.setOnClickListener { selectTurkish(it) }
        binding!!.card13.setOnClickListener { selectVietnamese(it) }
        // Skip and Apply/Save
        binding!!.backButton.setOnClickListener { onSkip(it) }
        binding!!.title1.setOnClickListener { onApply(it) }

        // Restore whatever was previously saved as the current preference
        setSelectedLanguage(readSavedLanguage(getPrefs()!!))
        // Reading the stored code again on every open drops any pick from an earlier open that was
        // never applied, so the sheet always starts on the saved language.
        refreshLanguageChecks()
    }

    // ── Language selection ────────────────────────────────────────────────────

    private fun selectEnglish(view: View) {
        // Each select handler changes only the in-memory selection. Nothing reaches disk until
        // Apply is pressed.
        setSelectedLanguage(getEnglishCode())
        refreshLanguageChecks()
    }

    private fun selectArabic(view: View) {
        setSelectedLanguage(getArabicCode())
        refreshLanguageChecks()
    }

    private fun selectGerman(view: View) {
        setSelectedLanguage(getGermanCode())
        refreshLanguageChecks()
    }

    private fun selectHindi(view: View) {
        setSelectedLanguage(getHindiCode())
        refreshLanguageChecks()
    }

    private fun selectFrench(view: View) {
        setSelectedLanguage(getFrenchCode())
        refreshLanguageChecks()
    }

    private fun selectItalian(view: View) {
        setSelectedLanguage(getItalianCode())
        refreshLanguageChecks()
    }

    private fun selectPortuguese(view: View) {
        setSelectedLanguage(getPortugueseCode())
        refreshLanguageChecks()
    }

    private fun selectIndonesian(view: View) {
        setSelectedLanguage(getIndonesianCode())
        refreshLanguageChecks()
    }

    private fun selectSpanish(view: View) {
        setSelectedLanguage(getSpanishCode())
        refreshLanguageChecks()
    }

    private fun selectTurkish(view: View) {
        setSelectedLanguage(getTurkishCode())
        refreshLanguageChecks()
    }

    private fun selectVietnamese(view: View) {
        setSelectedLanguage(getVietnameseCode())
        refreshLanguageChecks()
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    private fun onSkip(view: View) {
        // Skip keeps the saved language unchanged and only sets the shown flag, so later
        // isShownOnce checks return true.
        markShownOnce()
        dismiss()
    }

    private fun onApply(view: View) {
        // The button text comes from refreshLanguageChecks. It reads "Save" when the picked code
        // equals the saved one and "Apply" otherwise. Lowercasing lets it be compared with the
        // literal below.
        val label = binding!!.title1.text.toString().lowercase(Locale.getDefault())
        // Nothing changed in this case, so the method only marks the sheet as shown and closes it,
        // without restarting any screen.
        if (label == "save") {
            markShownOnce()
            dismiss()
            return
        }

        saveLanguage(getPrefs()!!)
        // The launch is posted for later, so dismiss below runs first and the sheet closes while
        // the host activity waits for the delayed restart.
        saveLanguageAndLaunch(requireActivity(), isFromApply = true)
        markShownOnce()
        dismiss()
    }

    // ── Ads ───────────────────────────────────────────────────────────────────

    private fun loadNativeAd(activity: Activity) {
        // The native ad fills frameLayout; card1 and title12 are passed in as the loading and text
        // views that the ad manager controls. The ad unit id comes from a string resource.
        AdManager2().showOnboardingNativeAd(
            activity      = activity,
            adId          = activity.getString(StringIds.language_screen_native),
            frameLayout   = binding!!.frameLayout,
            loading       = binding!!.card1,
            text          = binding!!.title12,
            fromScreenValue = "native_ad_exit",
        )
    }

    // ── Bottom sheet ──────────────────────────────────────────────────────────

    private fun expandBottomSheet(di: DialogInterface) {
        // If the sheet container is not found, the dialog keeps the library's default peek and
        // drag behavior.
        val sheet = (di as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        // Dragging is disabled, so the sheet cannot be swiped down to close it without using Skip
        // or Apply.
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    // ── Animations ────────────────────────────────────────────────────────────

    private fun startEntryAnimation() {
        binding!!.backButton.visibility = View.INVISIBLE
        binding!!.title1.visibility     = View.INVISIBLE

        // The fade-ins are chained: each card starts fading only when the previous fade's callback
        // runs, with 500 passed as the duration to every call.
        val w = WelcomeActivity.Companion
        // After each card appears, the scroll view is posted a scroll to that card's top. Posting
        // lets layout settle before top is read, so later cards come into view as they fade in.
        w.fadeIn(binding!!.card4, 500) {
            binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card4.top) }
            w.fadeIn(binding!!.card2, 500) {
                binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card2.top) }
                w.fadeIn(binding!!.card6, 500) {
                    binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card6.top) }
                    w.fadeIn(binding!!.card7, 500) {
                        binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card7.top) }
                        w.fadeIn(binding!!.card5, 500) {
                            binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card5.top) }
                            w.fadeIn(binding!!.card9, 500) {
                                binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card9.top) }
                                w.fadeIn(binding!!.card3, 500) {
                                    binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card3.top) }
                                    w.fadeIn(binding!!.card8, 500) {
                                        binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card8.top) }
                                        w.fadeIn(binding!!.card10, 500) {
                                            binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card10.top) }
                                            w.fadeIn(binding!!.card12, 500) {
                                                binding!!.scrollView.post { binding!!.scrollView.smoothScrollTo(0, binding!!.card12.top) }
                                                w.fadeIn(binding!!.card13, 500) {
                                                    // Once the final card is shown, the list scrolls
                                                    // back to the first card (English), and only then do
                                                    // Skip and Apply become visible.
                                                    binding!!.scrollView.smoothScrollTo(0, binding!!.card4.top)
                                                    binding!!.backButton.visibility = View.VISIBLE
                                                    binding!!.title1.visibility     = View.VISIBLE
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // ── UI state ──────────────────────────────────────────────────────────────

    /** Updates checkbox states for all language cards based on selectedLanguage */
    private fun refreshLanguageChecks() {
        // Exactly one switch is checked when the picked code matches one of the eleven codes; any
        // other code leaves all of them off. For example, with "en" saved, tapping Arabic sets the
        // code to "ar", checks switch1 and changes the button to "Apply"; tapping English again
        // restores "Save".
        val sel = getSelectedLanguage()
        binding!!.apply {
            switch3.isChecked  = sel == getEnglishCode()
            switch1.isChecked  = sel == getArabicCode()
            switch5.isChecked  = sel == getGermanCode()
            switch6.isChecked  = sel == getHindiCode()
            switch4.isChecked  = sel == getFrenchCode()
            switch8.isChecked  = sel == getItalianCode()
            switch2.isChecked  = sel == getPortugueseCode()
            switch7.isChecked  = sel == getIndonesianCode()
            switch9.isChecked  = sel == getSpanishCode()
            switch10.isChecked = sel == getTurkishCode()
            switch11.isChecked = sel == getVietnameseCode()

            // Update Apply / Save button label
            title1.text = if (getSavedLanguage() != sel) "Apply" else "Save"
        }
    }

    // ── Companion ─────────────────────────────────────────────────────────────

    companion object {

        // ── Supported language codes ──────────────────────────────────────────

        private const val KEY_LANGUAGE  = "AppLangPrefKey"
        /**
         * The preference key contains a space. Any code that reads this flag must use the same
         * string exactly.
         */
        private const val KEY_SHOWN     = "Shown Once"

        /**
         * These codes are the values written to preferences and compared against the stored value,
         * so changing one makes previously stored users match no card.
         */
        private val englishCode    : String = "en"
        private val arabicCode     : String = "ar"
        private val germanCode     : String = "de"
        private val hindiCode      : String = "hi"
        private val frenchCode     : String = "fr"
        private val italianCode    : String = "it"
        private val portugueseCode : String = "pt"
        private val indonesianCode : String = "id"
        private val spanishCode    : String = "es"
        private val turkishCode    : String = "tr"
        private val vietnameseCode : String = "vi"


        // ── State ─────────────────────────────────────────────────────────────

        private var prefs           : SharedPreferences? = null
        /**
         * Both codes start as English until initPrefs loads the stored value. The button label
         * depends on whether they are equal.
         */
        private var selectedLanguage: String             = englishCode
        private var savedLanguage   : String             = englishCode
        private var systemLocale    : Locale?           = null
        private var appLocale       : Locale?           = null

        // ── Public API ────────────────────────────────────────────────────────

        /**
         * Returns true if the user has already been shown the language dialog once.
         * Also re-initialises the language state in the background.
         */
        fun isShownOnce(context: android.content.Context): Boolean {
            // The coroutine is launched on the main dispatcher and not awaited. It reloads the
            // locale and language state later, and the flag returned below does not wait for it.
            CoroutineScope(Dispatchers.Main).launch {
                initPrefs(context)
            }
            // Requires setPrefs to have run earlier in the process, because initPrefs does not
            // assign the prefs field and the !! throws when it is null.
            return getPrefs()!!.getBoolean(KEY_SHOWN, false)
        }


        // Set/get the language the user has selected in the UI
        fun setSelectedLanguage(lang: String) { selectedLanguage = lang }
        /**
         * These accessors are the only way state is shared between the dialog and callers outside
         * it.
         */
        fun getSelectedLanguage(): String     = selectedLanguage

        // Track what has actually been saved to disk (drives Apply vs Save label)
        fun setSavedLanguage(lang: String)    { savedLanguage = lang }
        fun getSavedLanguage(): String        = savedLanguage

        // SharedPreferences reference
        fun setPrefs(p: SharedPreferences)    { prefs = p }
        /**
         * Null until setPrefs is called, either from onViewCreated or from outside code.
         */
        fun getPrefs(): SharedPreferences?    = prefs

        // Language code getters
        fun getArabicCode()     : String = arabicCode
        fun getEnglishCode()    : String = englishCode
        fun getFrenchCode()     : String = frenchCode
        fun getGermanCode()     : String = germanCode
        fun getHindiCode()      : String = hindiCode
        fun getIndonesianCode() : String = indonesianCode
        fun getItalianCode()    : String = italianCode
        fun getPortugueseCode() : String = portugueseCode
        fun getSpanishCode()    : String = spanishCode
        fun getTurkishCode()    : String = turkishCode
        fun getVietnameseCode() : String = vietnameseCode


        // ── Prefs helpers ─────────────────────────────────────────────────────

        /** Initialises SharedPreferences + locale state, returns the prefs object */
        fun initPrefs(context: android.content.Context): SharedPreferences {
            // Opening the file by name in private mode returns the same preferences on every call,
            // so repeated initialisation is harmless.
            val p = context.getSharedPreferences("AppLangPrefs", Context.MODE_PRIVATE)
            // Records the device default locale and, two lines down, builds a Locale from the
            // stored code. Both are kept only in the companion fields.
            systemLocale = Locale.getDefault()
            setSelectedLanguage(readSavedLanguage(p))
            setSavedLanguage(getSelectedLanguage())
            appLocale = Locale.forLanguageTag(getSelectedLanguage())
            return p
        }

        /**
         * Returns "en" when nothing has been stored yet, so a first run preselects English.
         */
        fun readSavedLanguage(p: SharedPreferences): String =
            p.getString(KEY_LANGUAGE, getEnglishCode())!!

        fun saveLanguage(p: SharedPreferences) {
            // The androidx edit extension applies the change asynchronously by default. The
            // in-memory saved code is updated right away, so the label switches to "Save" before
            // the write finishes.
            p.edit { putString(KEY_LANGUAGE, getSelectedLanguage()) }
            setSavedLanguage(getSelectedLanguage())
        }

        fun markShownOnce() {
            // Throws if prefs was never set, like every other getPrefs()!! call in this class.
            getPrefs()!!.edit { putBoolean(KEY_SHOWN, true) }
        }

        // ── Navigation ────────────────────────────────────────────────────────

        /** Saves the selected language, then launches StartScreen after a short delay */
        fun saveLanguageAndLaunch(context: Activity, isFromApply: Boolean) {
            // The language is written before the delay, so it is stored even if the activity is
            // gone when the delayed task runs.
            saveLanguage(getPrefs()!!)
            // Waits 1200 ms on the main thread and holds a reference to the passed activity until
            // then. With isFromApply false, the call only saves and nothing is launched.
            Handler(Looper.getMainLooper()).postDelayed({ launchAfterDelay(isFromApply ,context) }, 1200)
        }

        /** Launches StartScreen when requested */
        private fun launchAfterDelay(
            isFromApply: Boolean,
            context    : Activity
        ) {
            // The cast to AppCompatActivity throws ClassCastException if the caller passed a plain
            // Activity.
            if (isFromApply) {
                launchStartScreen(context as AppCompatActivity)
            }
        }

        private fun launchStartScreen(activity: Activity) {
            // The host activity is finished after starting StartScreenActivity, so Back does not
            // return to the screen that showed this sheet.
            activity.startActivity(Intent(activity, StartScreenActivity::class.java))
            activity.finish()
        }
    }
}
