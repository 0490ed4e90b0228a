/*
 * Shows one onboarding page: onCreateView inflates the PhotoCardBinding, and onViewCreated starts
 * an endless pulsing scale animation on textView and sends its clicks to the hosting
 * WelcomeActivity. The animator is kept in a field so onDestroyView can cancel it. onResume fills
 * the binding's frameLayout and card with a native ad, at most once per fragment instance.
 */
package app.create

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.PhotoCardBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.WelcomeActivity
import resources.StringIds
import ads.AdManager
import ads.AdManager2

class OnboardingFragment() : Fragment() {
    lateinit var intoSlidesBinding: PhotoCardBinding
    private var adRequested = false
    private var pulseAnimator: ObjectAnimator? = null

    /**
     * requireActivity throws if the fragment is detached, and the cast fails if the host is not a
     * WelcomeActivity.
     */
    private fun onNextClick(view: View) {
        // Hand the click to the hosting WelcomeActivity
        val activity = requireActivity() as WelcomeActivity
        activity.goToNextPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        intoSlidesBinding = PhotoCardBinding.inflate(layoutInflater, container, false)
        return intoSlidesBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared every time the view is created; nothing in this class sets it back.
        AdManager.canShowAppOpen = false
        // Create scale animators for X and Y axes
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f, 1.0f, 1.1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05f, 1.0f, 1.05f)

        val gallerySquareAnimator =
            ObjectAnimator.ofPropertyValuesHolder(intoSlidesBinding.textView, scaleX, scaleY)
        gallerySquareAnimator.setDuration(2500L)
        gallerySquareAnimator.repeatCount = ObjectAnimator.INFINITE
        gallerySquareAnimator.repeatMode = ObjectAnimator.REVERSE
        gallerySquareAnimator.start()
        // Kept so onDestroyView can cancel it; an INFINITE animator would otherwise keep running
        // on the discarded view.
        pulseAnimator = gallerySquareAnimator


        intoSlidesBinding.textView.setOnClickListener {
            onNextClick(it)
        }
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // adRequested lives on the fragment, not the view, so a recreated view or a repeated
        // resume does not request a second ad.
        if (!adRequested) {
            adRequested = true
            AdManager2().showOnboardingNativeAdAlt(
                activity = requireActivity(),
                adText = getString(StringIds.onboarding_one),
                frameLayout = intoSlidesBinding.frameLayout,
                cardView = intoSlidesBinding.materialCardView,
                ctaButton = intoSlidesBinding.textView2,
                adPlacement = "native_ad_onboarding"
            )
        }
    }
}
