/*
 * Shows a dialog that cannot be cancelled and offers three choices around the watermark. Close
 * reports false. Subscribe opens SubscriptionActivity and leaves the dialog up. Watch reports true
 * once a rewarded ad has been earned and then dismissed. The singleton holds state shared by these
 * paths: deleteDialog is the dialog most recently shown, and watermarkRemoved carries the reward
 * result from the ad callbacks to the dismissal step. The watch path loads a rewarded ad first if
 * none is cached, then shows it through a listener that re-enables the button, shows a toast on
 * failure, or confirms and closes the dialog.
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
import app.binding.LoadingCardBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.SubscriptionActivity
import fontFamily.AdCallback
import fontFamily.ResultCallback
import fontFamily.RewardCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StringIds

object WatermarkDialogHelper {
    /**
     * Assigned by showDeleteDialog; handlers and ad callbacks dismiss whichever dialog it holds
     * when they run, so showDeleteDialog must have run first.
     */
    lateinit var deleteDialog: AlertDialog
    /**
     * Set from the reward's onResult. A later tap on the watch button reads it to confirm without
     * showing another ad.
     */
    var watermarkRemoved = false

    /**
     * Reports false and then dismisses, the same way onCloseClick does.
     */
    private fun onCancelClick(
        done: ResultCallback,
        it: View?,
    ) {
        done.onResult(false)
        deleteDialog.dismiss()
    }

    /**
     * Requires context to be an AppCompatActivity; done is not called, so the dialog stays open
     * underneath the subscription screen.
     */
    private fun onSubscribeClick(
        context: Context,
        it: View?,
    ) {
        (context as AppCompatActivity).startActivity(
        Intent(context, SubscriptionActivity::class.java).apply {
            putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.mainScreenName)
        },
        )
    }

    private fun onWatchVideoClick(
        binding: LoadingCardBinding,
        done: ResultCallback,
        context: Context,
        it: View?,
    ) {
        // Disabling the button first blocks repeat taps while an ad loads or plays; the reward
        // listeners enable it again on failure or dismissal.
        binding.countText.isEnabled = false
        if (watermarkRemoved) {
            done.onResult(true)
            deleteDialog.dismiss()
            // Cleared after confirming so that the next watch tap does not reuse this reward.
            watermarkRemoved = false
        } else {
            val activity = context as AppCompatActivity
            val appComponent = (activity.application as BaseApplication).appContainer!!
            // With no cached ad, footerCard serves as a loading indicator until
            // AdLoadListener.onLoaded hides it and shows the ad.
            if (appComponent.adManager.getRewardedAd() == null) {
                binding.footerCard.visibility = View.VISIBLE
                (activity.application as BaseApplication).appContainer!!.adManager
                    .loadRewardedAd(activity, AdLoadListener(binding, context, done))
            } else {
                (activity.application as BaseApplication).appContainer?.adManager
                    ?.showRewardedAd(activity, WatermarkVideoListener(binding, context, done))
            }
        }
    }

    /**
     * Receives the result of loading an ad; if loading succeeded it shows the ad, otherwise it
     * shows a toast.
     */
    private class AdLoadListener constructor(binding: LoadingCardBinding, private val context: Context, private val done: ResultCallback) : AdCallback {
        private val binding: LoadingCardBinding = binding

        override fun onLoaded(value: Boolean?) {
            binding.footerCard.visibility = View.GONE
            if (value!!) {
                val application = (context as AppCompatActivity).application as BaseApplication
                application.appContainer?.adManager
                    ?.showRewardedAd(context as Activity, RewardedVideoListener(binding, context, done))
            } else {
                Toast.makeText(context, "No ads available at the moment.", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onResult(value: Boolean) {
        }

        /**
         * Handles the reward callbacks for an ad that was loaded on demand; it behaves the same as
         * WatermarkVideoListener.
         */
        private class RewardedVideoListener(binding: LoadingCardBinding, private val context: Context, private val done: ResultCallback) : RewardCallback {
            private val binding: LoadingCardBinding = binding

            override fun onResult(value: Boolean) {
                // Only a start reported as true lets onDismissed confirm and dismiss.
                watermarkRemoved = value
                binding.countText.isEnabled = false
            }

            /**
             * The toast appears only when no reward was recorded, so a failure reported after an
             * earned reward stays silent.
             */
            override fun onFailed(value: Boolean) {
                binding.countText.isEnabled = true
                if (!watermarkRemoved) {
                    Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
                }
            }

            /**
             * Confirms only when onResult recorded a reward: it resets the button text, hides
             * cardView, reports true and dismisses the dialog.
             */
            override fun onDismissed(value: Boolean) {
                binding.countText.isEnabled = true
                if (!watermarkRemoved) {
                    Toast.makeText(context, "Watch full video to remove watermark!", Toast.LENGTH_SHORT).show()
                } else {
                    binding.countText.isEnabled = true
                    binding.countText.text = context.getString(StringIds.rewardedButtonText)
                    binding.cardView.visibility = View.GONE
                    done.onResult(true)
                    deleteDialog.dismiss()
                }
            }
        }
    }

    /**
     * Handles the reward callbacks when an ad was already cached at tap time.
     */
    private class WatermarkVideoListener internal constructor(binding: LoadingCardBinding, private val context: Context, private val done: ResultCallback) : RewardCallback {
        private val binding: LoadingCardBinding = binding

        override fun onResult(value: Boolean) {
            watermarkRemoved = value
            binding.countText.isEnabled = false
        }

        override fun onFailed(value: Boolean) {
            binding.countText.isEnabled = true
            if (!watermarkRemoved) {
                Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onDismissed(value: Boolean) {
            binding.countText.isEnabled = true
            if (!watermarkRemoved) {
                Toast.makeText(context, "Watch full video to remove watermark!", Toast.LENGTH_SHORT).show()
            } else {
                binding.countText.isEnabled = true
                binding.countText.text = context.getString(StringIds.rewardedButtonText)
                binding.cardView.visibility = View.GONE
                done.onResult(true)
                deleteDialog.dismiss()
            }
        }
    }

    /**
     * Bound to labelText; like the close button, it reports false and dismisses.
     */
    private fun onCloseClick(
        done: ResultCallback,
        it: View?,
    ) {
        done.onResult(false)
        deleteDialog.dismiss()
    }

    fun showDeleteDialog(
        context: Context,
        size: String,
        done: ResultCallback,
    ) {
        // If a dialog is already showing, the call returns at once and the new done callback is
        // never invoked.
        if (this::deleteDialog.isInitialized && deleteDialog.isShowing) return
        val binding = LoadingCardBinding.inflate(LayoutInflater.from(context))
        // A new dialog is created on each call and replaces the reference used by every handler.
        deleteDialog = AlertDialog.Builder(context).create()
        deleteDialog.setView(binding.root)
        // Back presses and outside taps cannot close it, so every exit goes through a button that
        // calls done or through the ad flow.
        deleteDialog.setCancelable(false)
        // A null background removes the default dialog frame, leaving only the inflated layout
        // visible.
        deleteDialog.window?.setBackgroundDrawable(null)
        CoroutineScope(Dispatchers.Main)
            .launch {
            }

        binding.closeButton.setOnClickListener {
            onCancelClick(done, it)
        }
        binding.priceText.setOnClickListener {
            onSubscribeClick(context, it)
        }
        binding.countText.setOnClickListener {
            onWatchVideoClick(binding, done, context, it)
        }
        binding.labelText.setOnClickListener {
            onCloseClick(done, it)
        }
        // The root was inflated without a parent, so it only has layout params once show() has
        // attached it to the dialog window; doing this before show() would find none.
        deleteDialog.show()
        val window: android.view.Window? = deleteDialog.window
        if (window != null) {
            val layoutParams = binding.root.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = layoutParams
            val attributes = window.attributes
            // Centres the dialog window on screen, while the root stretches to full width.
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
    }
}
