/*
 * Offers two ways to drop a watermark, a subscription or a rewarded ad, and reports the outcome
 * through ResultCallback. A watch-ad click either loads an ad first or shows one already cached.
 * The ad callbacks set the shared rewarded flag and relabel the button. A later click on that
 * button finds the flag set, so it reports true, dismisses and resets the flag. Close and cancel
 * report false and dismiss. Premium only opens SubscriptionActivity and leaves the dialog open
 * with no result.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.binding.DialogWatermarkBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.SubscriptionActivity
import fontFamily.AdCallback
import fontFamily.ResultCallback
import fontFamily.RewardCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.Strings

object WatermarkDialog {


    /**
     * The flag lives on the object, so it outlives a single dialog. If a reward is earned and the
     * dialog is then closed, the next dialog's first watch-ad click reports true at once and shows
     * no ad.
     */
    var rewarded: Boolean = false
    /**
     * The premium and watch-ad handlers cast context to AppCompatActivity, so any other Context
     * makes those clicks throw ClassCastException.
     */
    fun show(context: Context, done: ResultCallback) {
        val binding = DialogWatermarkBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context).create()

        dialog.apply {
            setView(binding.root)
            setCancelable(true)
            window?.setBackgroundDrawable(null)
        }


        CoroutineScope(Dispatchers.Main).launch {
        }

        binding.closeButton.setOnClickListener {
            done.onResult(false)
            dialog.dismiss()
        }

        binding.premiumButton.setOnClickListener {
            val intent = Intent(context as AppCompatActivity, SubscriptionActivity::class.java)
            intent.putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.mainScreenName)
            context.startActivity(intent)
        }

        binding.watchAdButton.setOnClickListener {
            // Disabled until an ad callback runs, and only onFailed and onDismissed enable it
            // again.
            binding.watchAdButton.isEnabled = false
            // This is the second-click path. onResult set the flag after a watched ad, so this
            // click redeems the reward and clears the flag for next time.
            if (rewarded){
                done.onResult(true)
                dialog.dismiss()
                rewarded = false
            }
            else{
                val ad = ((context as AppCompatActivity).application as BaseApplication).appContainer!!
                // With no cached ad, the loader spinner is shown and an ad is loaded, then shown
                // from onLoaded. With a cached ad, it is shown straight away. Both paths attach
                // the same reward handling.
                if(ad.adManager.getRewardedAd() == null){
                    binding.adLoader.visibility = View.VISIBLE
                    (context.application as BaseApplication).appContainer!!.adManager.loadRewardedAd(context as Activity, object :
                        AdCallback {
                        override fun onResult(exitApp: Boolean) {
                        }

                        override fun onLoaded(adShown: Boolean?) {
                            binding.adLoader.visibility = View.GONE
                            // The !! throws if the loader passes null, and only true goes on to
                            // showRewardedAd.
                            if (adShown!!){
                                ((context as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showRewardedAd(context as Activity, object :
                                    RewardCallback {
                                    override fun onResult(adDismissed: Boolean) {
                                        // onDismissed reads this flag, so the button takes the
                                        // removed label only if this has set it true.
                                        rewarded = adDismissed
                                        binding.watchAdButton.isEnabled = false
                                    }

                                    override fun onFailed(adFailedToLoad: Boolean) {
                                        binding.watchAdButton.isEnabled = true
                                        if (!rewarded){
                                            Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
                                        }
                                    }

                                    // The branch reads rewarded, as set by onResult, and ignores
                                    // grantedReward. With no earlier onResult(true) the user only
                                    // sees the toast, and the re-enabled button lets them try
                                    // again.
                                    override fun onDismissed(grantedReward: Boolean) {
                                        binding.watchAdButton.isEnabled = true
                                        if(!rewarded){
                                            Toast.makeText(context, "Watch full video to remove watermark!", Toast.LENGTH_SHORT).show()
                                        }
                                        else{
                                            binding.watchAdButton.isEnabled = true
                                            // After this relabel, a click on the same button takes
                                            // the rewarded branch above and reports true.
                                            binding.watchAdButton.text = context.getString(Strings.watermark_removed)
                                            binding.adIcon.visibility = View.GONE
                                        }
                                    }

                                })
                            }
                            else{
                                Toast.makeText(context, "No ads available at the moment.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
                else{
                    (context.application as BaseApplication).appContainer?.adManager?.showRewardedAd(context as Activity, object :
                        RewardCallback {
                        // This is the same handling as the callback used after a fresh load, so
                        // the flag set here decides what onDismissed shows.
                        override fun onResult(adDismissed: Boolean) {
                            rewarded = adDismissed
                            binding.watchAdButton.isEnabled = false
                        }

                        override fun onFailed(adFailedToLoad: Boolean) {
                            binding.watchAdButton.isEnabled = true
                            if (!rewarded){
                                Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onDismissed(grantedReward: Boolean) {
                            binding.watchAdButton.isEnabled = true
                            if(!rewarded){
                                Toast.makeText(context, "Watch full video to remove watermark!", Toast.LENGTH_SHORT).show()
                            }
                            else{
                                binding.watchAdButton.isEnabled = true
                                binding.watchAdButton.text = context.getString(Strings.watermark_removed)
                                binding.adIcon.visibility = View.GONE
                            }
                        }

                    })
                }
            }
        }

        binding.cancelButton.setOnClickListener {
            done.onResult(false)
            dialog.dismiss()
        }

        dialog.show()
        // This runs after show() because the root, inflated with no parent, gets layoutParams only
        // once the dialog has added it to its layout.
        dialog.window?.let {
            (binding.root as CardView).apply {
                val params = layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }

            // Assigning attributes back to the window is what makes it apply the new gravity.
            val winParams = it.attributes
            winParams.gravity = Gravity.CENTER
            it.attributes = winParams
        }
    }
}
