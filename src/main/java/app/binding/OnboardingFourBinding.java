/*
 * Maps the onboarding_four slide's inflated tree onto typed fields for its button, ad frame, ad
 * card and loading text. inflate builds the tree and calls bind. bind resolves the four ids in a
 * loop and throws at the first missing one, so a returned binding never has a null field. getRoot
 * returns the LinearLayout that hosts the slide.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for an onboarding slide (onboarding_four): its button, and the card that holds the slide's native ad.
 */
public final class OnboardingFourBinding {
    private final LinearLayout rootView;
    public final TextView letsGoBtn;
    public final FrameLayout adsContainer;
    public final MaterialCardView adBannerParent;
    public final TextView loadingTv;

    private OnboardingFourBinding(LinearLayout rootView, TextView letsGoBtn, FrameLayout adsContainer,
            MaterialCardView adBannerParent, TextView loadingTv) {
        this.rootView = rootView;
        this.letsGoBtn = letsGoBtn;
        this.adsContainer = adsContainer;
        this.adBannerParent = adBannerParent;
        this.loadingTv = loadingTv;
    }

    public static OnboardingFourBinding bind(View root) {
        // The indexes here drive the casts below: 0 is the button, 1 the ad frame, 2 the card, 3
        // the loading text. Reordering one side without the other swaps fields or throws
        // ClassCastException.
        int[] ids = {R.id.letsGoBtn, R.id.adsContainer, R.id.adBannerParent, R.id.loadingTv};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Stops at the first id that is not found and names it by its full resource name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // A root that is not a LinearLayout, or a child of another class, throws
        // ClassCastException here.
        return new OnboardingFourBinding((LinearLayout) root, (TextView) views[0], (FrameLayout) views[1],
                (MaterialCardView) views[2], (TextView) views[3]);
    }

    public static OnboardingFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // parent only lends layout params; the view is added below when attachToRoot is true, and
        // a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.onboarding_four, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
