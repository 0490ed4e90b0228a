/*
 * This is an onboarding page that requests one native ad when it is first resumed and pulses its
 * start button without end. Remote config decides where the button leads: to the subscription
 * screen, to the main screen after the host activity's ad, or straight to the main screen. Each
 * path finishes the host activity. The animator is cancelled when the view is destroyed.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.AdManager
import ads.AdManager2
import app.binding.OnboardingFourBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

class OnboardingFragment : Fragment() {

    lateinit var introFourBinding: OnboardingFourBinding
    /**
     * This flag lives on the fragment instance and is not reset in onDestroyView, so recreating
     * the view does not request the ad again.
     */
    private var adsRequested = false
    private var pulseAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        introFourBinding = OnboardingFourBinding.inflate(layoutInflater, container, false)
        return introFourBinding.root

    }

    override fun onResume() {
        super.onResume()
        // The native ad is requested only on the first resume
        if (!adsRequested) {
            adsRequested = true
            AdManager2().showOnboardingNativeAdAlt(
                requireActivity(), getString(R.string.onboarding_three), introFourBinding.adsContainer, introFourBinding.adBannerParent, introFourBinding.loadingTv, "native_ad_onboarding"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scale goes 1.1 → 1 → 1.1 over 2500 ms and reverses on each repeat, so the button
        // shrinks and grows forever. The Y scale moves less, swinging between 1.05 and 1.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f, 1f, 1.1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05f, 1f, 1.05f)
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(introFourBinding.letsGoBtn, scaleX, scaleY).apply {
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }

        introFourBinding.letsGoBtn.setOnClickListener {
            val remoteConfig = RemoteConfigManager.instance

            // With both flags set, the subscription screen opens with the splash-screen extra.
            // With only the ad flag set, canShowAppOpen is enabled and the host's ad runs before
            // MainActivity opens; this requires the host to be WelcomeActivity, or the cast
            // throws. With the ad flag off, MainActivity opens directly.
            if (remoteConfig.enableAdAfterOnboarding) {
                if (remoteConfig.premiumScreenAfterOnboarding){
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    intent.putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.splashScreenName)
                    startActivity(intent)
                    requireActivity().finish()
                }
                else{
                    AdManager.canShowAppOpen = true

                    (requireActivity() as WelcomeActivity).showAdThen {
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        startActivity(intent)
                        requireActivity().finish()
                    }
                }
            } else {
                AdManager.canShowAppOpen = true

                val intent = Intent(requireContext(), MainActivity::class.java)
                startActivity(intent)
                requireActivity().finish()
            }

            // finish() does not stop this listener, so the event is logged after every branch,
            // including the deferred ad branch.
            remoteConfig.logEvent(requireContext(), "LM_Onboard_Finish")
        }
    }

    /**
     * The infinite animator is cancelled before the view is torn down, so it does not keep
     * animating a detached button.
     */
    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }
}
