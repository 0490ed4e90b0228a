/*
 * Shows a screen that promotes another app with a preview image; tapping the title or the image
 * opens that app's store listing through a VIEW intent, and the close button finishes the screen.
 * attachBaseContext applies the saved language before onCreate inflates the layout, so resources
 * resolve in that locale. Open and click events are logged through RemoteConfigManager from
 * main-thread coroutines.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Invitations

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.OverlayBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.DrawableIds

class InvitationMakerCpActivity : AppCompatActivity() {
    lateinit var binding: OverlayBinding;
    /**
     * Runs before onCreate; when getPrefs returns null, the prefs are initialized from newBase,
     * because the activity's own context is not attached yet.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = LanguageDialogFragment.readSavedLanguage(
            LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        )
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, language))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadBackgroundImage()
        bindClickListeners()
        // Logged once per onCreate, so a configuration change that recreates the activity logs
        // another open event.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(
                this@InvitationMakerCpActivity, "LM_Invi_CP_Open"
            )
        }
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.titleText.setOnClickListener { onRateClicked(it) }
        binding.iconImage.setOnClickListener { onStartClicked(it) }
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    /**
     * The click event is logged after the try/catch, so it is recorded even when no app can open
     * the link.
     */
    private fun onRateClicked(view: View?) {
        try {
            // If nothing handles the VIEW intent, startActivity throws ActivityNotFoundException;
            // the catch keeps the screen open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.abl.invitation.card.maker")))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(
                this@InvitationMakerCpActivity, "LM_Invi_CP_Click"
            )
        }
    }

    private fun onStartClicked(view: View?) {
        // Routes image taps through the title's listener, so both share one store-opening and
        // logging path.
        binding.titleText.performClick()
    }

    private fun loadBackgroundImage() {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                val requestOptions =
                    RequestOptions().timeout(5000)

                Glide.with(this@InvitationMakerCpActivity)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(
                        DrawableIds.invitation_maker_preview
                    )
                    .into(binding.iconImage)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
