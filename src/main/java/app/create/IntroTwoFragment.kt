/*
 * Displays the second onboarding page, with a pulsing "let's go" button and a native ad. The ad is
 * requested the first time the fragment resumes. A flag stops the ad from being requested again on
 * later resumes or when the view is recreated. The infinite button animation starts in
 * onViewCreated and is cancelled in onDestroyView so it does not outlive the view. Tapping the
 * button asks the host activity to move to the next page.
 */
package app.create

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ads.AdManager2
import app.binding.IntroTwoBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.WelcomeActivity
import resources.StringIds

class IntroTwoFragment : Fragment() {
    lateinit var introTwoBinding : IntroTwoBinding

    /**
     * Lives on the fragment, not the view, so it stays true across view recreation and the ad is
     * requested at most once per fragment instance.
     */
    private var nativeAdRequested = false

    /**
     * Kept so onDestroyView can stop the infinite animation, which would otherwise keep running on
     * the released button.
     */
    private var breatheAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        introTwoBinding =  IntroTwoBinding.inflate(layoutInflater,container,false)
        return introTwoBinding.root
    }

    override fun onDestroyView() {
        breatheAnimator?.cancel()
        breatheAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!nativeAdRequested) {
            nativeAdRequested = true
            AdManager2().showOnboardingNativeAdAlt(
                requireActivity(),getString(StringIds.onboarding_two),
                introTwoBinding.adsContainer, introTwoBinding.adBannerParent,
                introTwoBinding.loadingTv,
                "native_ad_onboarding"
            )
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each cycle goes from 1.1x to 1x and back, while Y scales less (1.05x), so the button
        // pulses slightly wider than tall.
        val scaleX = PropertyValuesHolder.ofFloat(
            View.SCALE_X,
            1.1f, 1f, 1.1f
        )
        val scaleY = PropertyValuesHolder.ofFloat(
            View.SCALE_Y,
            1.05f, 1f, 1.05f
        )

        val breathe = ObjectAnimator.ofPropertyValuesHolder(
            introTwoBinding.letsGoBtn,
            scaleX,
            scaleY
        ).apply {
            // One pass lasts 2500 ms; because the values are symmetric, reversing each repeat
            // gives the same smooth pulse.
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }

        breathe.start()
        breatheAnimator = breathe

        introTwoBinding.letsGoBtn.setOnClickListener {
            (requireActivity() as WelcomeActivity).goToNextPage()
        }
    }
}
