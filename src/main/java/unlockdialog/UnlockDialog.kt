/*
 * Shows one modal unlock dialog built from ResultCardBinding, loads a preview image into it with
 * Glide, and sends each button to a private handler. The watch-video handler takes one of three
 * paths. It unlocks at once if a video was already watched, shows a rewarded ad the app
 * container's adManager already holds, or loads one first while bottomCard shows progress. The ad
 * callbacks set watchedFullVideo, and onDismissed reads it to decide between calling done with
 * true and showing a toast. show2 must run before any handler, because the handlers dismiss
 * deleteDialog.
 */
package unlockdialog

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
import app.binding.ResultCardBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.SubscriptionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import fontFamily.AdCallback
import fontFamily.ResultCallback
import fontFamily.RewardCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StringIds

/**
 * Being an object, its two fields live for the whole process and are shared by every call to
 * show2.
 */
object UnlockDialog {

    /**
     * show2 assigns this, and all handlers dismiss it. Reading it before the first show2 throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deleteDialog: AlertDialog
    /**
     * Shared by every dialog this object shows. onResult sets it, onDismissed reads it to
     * decide between unlocking and a toast, and each unlock resets it to false.
     */
    var watchedFullVideo = false

    /**
     * Reports false to the caller before dismissing, so done runs while the dialog is still
     * showing.
     */
    private fun onNotNowClick(
        done: ResultCallback,
        it: View
    ) {
        done.onResult(false)
        deleteDialog.dismiss()
    }

    private fun openSubscription(
        context: Context,
        it: View
    ) {
        // Throws ClassCastException unless the context is an AppCompatActivity. The dialog stays
        // open behind the started screen.
        val activity = context as AppCompatActivity
        activity.startActivity(
            Intent(activity, SubscriptionActivity::class.java)
                .putExtra(
                    SubscriptionActivity.extraFromKey,
                    SubscriptionActivity.mainScreenName
                )
        )
    }

    private fun onWatchVideoClick(
        binding: ResultCardBinding,
        done: ResultCallback,
        context: Context,
        it: View
    ) {
        // Disabled so repeated taps cannot start a second load or show. onFailed and
        // onDismissed turn it back on.
        binding.text4.isEnabled = false

        // If they already watched the video, just apply the change immediately
        if (watchedFullVideo) {
            // Reached when an earlier ad set the flag but no unlock has consumed it yet. Resetting
            // it afterwards makes the next dialog require a fresh video.
            done.onResult(true)
            deleteDialog.dismiss()
            watchedFullVideo = false
            return
        }

        // Otherwise, check if an ad is pre-loaded
        val activity = context as AppCompatActivity
        // The !! throws NullPointerException if the application has no appContainer yet.
        val appComponent = (activity.application as BaseApplication).appContainer!!
        // The branch depends only on whether a rewarded ad is held right now, not on whether one
        // is loading.
        val isAdPreLoaded = appComponent.adManager.getRewardedAd() != null

        if (!isAdPreLoaded) {
            // Ad is not ready. Show the loading view and load the ad.
            binding.bottomCard.visibility = View.VISIBLE

            val appComponentC = (activity.application as BaseApplication).appContainer!!
            appComponentC.adManager.loadRewardedAd(
                context as Activity,
                object : AdCallback {
                    override fun onResult(result: Boolean) {
                        // Visibility is already set to VISIBLE above, so nothing to do here
                    }

                    // Runs once loading finishes either way, so the progress card is hidden before
                    // success or failure is handled.
                    override fun onLoaded(result: Boolean?) {
                        binding.bottomCard.visibility = View.GONE

                        // The !! throws if the ad manager reports a null result.
                        if (result!!) {
                            // Ad was successfully loaded. Show it to the user.
                            val appComponent = (activity.application as BaseApplication).appContainer
                            // If appContainer is null here, no ad is shown, no toast appears, and
                            // text4 stays disabled.
                            appComponent?.let {
                                it.adManager?.showRewardedAd(
                                    context as Activity,
                                    object : RewardCallback {
                                        override fun onResult(result: Boolean) {
                                            // Records whether the ad was actually displayed.
                                            // onDismissed only unlocks when this is true.
                                            watchedFullVideo = result
                                            // Keeps the button disabled while the ad is on screen.
                                            // Only onFailed and onDismissed re-enable it.
                                            binding.text4.isEnabled = false // disable again if needed
                                        }

                                        override fun onFailed(result: Boolean) {
                                            binding.text4.isEnabled = true
                                            // The toast is skipped if a reward was already
                                            // recorded, so a late failure does not contradict a
                                            // completed view.
                                            if (!watchedFullVideo) {
                                                Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
                                            }
                                        }

                                        override fun onDismissed(result: Boolean) {
                                            binding.text4.isEnabled = true
                                            if (!watchedFullVideo) {
                                                Toast.makeText(
                                                    context,
                                                    "Watch full video to remove watermark!",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                // Switches the card to its unlocked look before
                                                // reporting true, then clears the flag so this
                                                // unlock is used only once.
                                                binding.text4.isEnabled = true
                                                binding.text4.text = context.getString(StringIds.unlocked)
                                                binding.mainCard.visibility = View.GONE

                                                done.onResult(true)
                                                deleteDialog.dismiss()
                                                watchedFullVideo = false
                                            }
                                        }
                                    }
                                )
                            }
                        } else {
                            // Ad failed to load or is unavailable.
                            Toast.makeText(
                                context,
                                "No ads available at the moment.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            )

        } else {
            // Ad is already pre-loaded. Instantly show it.
            val appComponent = (activity.application as BaseApplication).appContainer
            // Uses the same callback logic as the load path. Keep both copies in step when
            // changing either.
            appComponent?.let {
                it.adManager?.showRewardedAd(
                    context as Activity,
                    object : RewardCallback {
                        override fun onResult(result: Boolean) {
                            watchedFullVideo = result
                            binding.text4.isEnabled = false // disable again if needed
                        }

                        override fun onFailed(result: Boolean) {
                            binding.text4.isEnabled = true
                            if (!watchedFullVideo) {
                                Toast.makeText(context, "No videos available!", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onDismissed(result: Boolean) {
                            binding.text4.isEnabled = true
                            if (!watchedFullVideo) {
                                Toast.makeText(
                                    context,
                                    "Watch full video to remove watermark!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                binding.text4.isEnabled = true
                                binding.text4.text = context.getString(StringIds.unlocked)
                                binding.mainCard.visibility = View.GONE

                                done.onResult(true)
                                deleteDialog.dismiss()
                                watchedFullVideo = false
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Behaves the same as onNotNowClick. The caller cannot tell which of the two buttons closed
     * the dialog.
     */
    private fun onCancelClick(
        done: ResultCallback,
        it: View
    ) {
        done.onResult(false)
        deleteDialog.dismiss()
    }

    /**
     * Shows the unlock dialog for [imageToUnlock] with [descc] as its text.
     * [done] receives true once the rewarded video was watched, false when the dialog is closed.
     */
    fun show2(
        context: Context,
        imageToUnlock: String,
        header: String,
        descc: String,
        done: ResultCallback
    ) {
        // Skip if the dialog is already showing
        if (this::deleteDialog.isInitialized && deleteDialog.isShowing) return
        // Get the custom layout
        val binding = ResultCardBinding.inflate(LayoutInflater.from(context))
        // Only exceptions thrown while the Glide request is being built are caught here. Load
        // failures happen later and leave photoImage empty.
        try {
            // The header matters only for this choice. "Unlock Background" crops the image to fill
            // the view, and any other header fits the whole image inside it. Either way the
            // request gives up after 5000 ms.
            if(header=="Unlock Background"){
                // Load the preview image
                Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions().timeout(5000))
                    .load(imageToUnlock)
                    .centerCrop()
                    .into(binding.photoImage)
            }else{
                // Load the preview image
                Glide.with(context)
                    .asDrawable()
                    .apply(RequestOptions().timeout(5000))
                    .load(imageToUnlock)
                    .fitCenter()
                    .into(binding.photoImage)
            }


        }catch (ex: Exception){
            ex.printStackTrace()
        }

        // Create the dialog
         deleteDialog = AlertDialog.Builder(context).create()
        // The view has to be set before show, because the layout params are adjusted after
        // showing.
        deleteDialog.setView(binding.root)
        // Back can close the dialog without calling done, since no cancel or dismiss listener is
        // set. The caller then gets no result.
        deleteDialog.setCancelable(true)
        // Removes the window's background drawable, so only the inflated layout's own drawing is
        // visible.
        deleteDialog.window?.setBackgroundDrawable(null)
        binding.text3.text=descc
        CoroutineScope(Dispatchers.Main).launch {
        }
        // The button mapping is: closeButton and captionText report false, text1 opens
        // subscriptions, and text4 starts the reward flow.
        binding.closeButton.setOnClickListener { onNotNowClick(done, it) }
        binding.text1.setOnClickListener { openSubscription(context, it) }
        binding.text4.setOnClickListener { onWatchVideoClick(binding, done, context, it) }
        binding.captionText.setOnClickListener { onCancelClick(done, it)  }

        // Showing first attaches binding.root to the dialog's parent. Inflating without a parent
        // leaves layoutParams null, and the apply below would then throw.
        deleteDialog.show()


        deleteDialog.window?.let { window ->
            val params = window.attributes
            // MATCH_PARENT width stretches the card across the dialog window, while the height
            // follows its content.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // Centers the window on screen. Reassigning the attributes is what makes the window
            // apply the change.
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }


}
