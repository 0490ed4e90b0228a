/*
 * Holds the eighteen views of the subscription layout, each found once by id. inflate() builds the
 * tree and passes the root to bind(), which casts it to ConstraintLayout. bind() then fetches each
 * sub_ id through the required() it imports from CardsHomeBinding and gives the views to the
 * private constructor in parameter order. If any id is missing, that lookup throws
 * NullPointerException naming it, and no binding is returned.
 */
package databinding;

import static databinding.CardsHomeBinding.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Typed handles to the paywall (subscription): back and close buttons, the three plan buttons with
 * their texts, the pulsing free-trial button, the privacy link, and the trial offer layer with its
 * own close, start and privacy views. bind() builds an instance only when every view is present,
 * so no field is null.
 */
public final class SubscriptionBinding {
    /**
     * Private; getRoot() returns it typed as the layout's ConstraintLayout root.
     */
    private final ConstraintLayout rootView;

    public final ImageView backButton;
    public final ImageView closeButton;
    /**
     * Plan one has both a label text and a price text; plans two and three below have only a price
     * text each.
     */
    public final LinearLayout planOneButton;
    public final TextView planOneLabelText;
    public final TextView planOnePriceText;
    public final LinearLayout planTwoButton;
    public final TextView planTwoPriceText;
    public final LinearLayout planThreeButton;
    public final TextView planThreePriceText;
    /**
     * A FrameLayout, bound to sub_subscribe_button.
     */
    public final FrameLayout subscribeButton;
    public final TextView freeTrialButton;
    public final TextView privacyPolicyText;
    /**
     * The root of the trial offer layer. The trial views that follow are looked up from the
     * screen's root by their own ids, not through this layout object.
     */
    public final ConstraintLayout trialOfferLayout;
    public final ImageView trialCloseButton;
    public final TextView trialInfoText;
    public final FrameLayout startTrialButton;
    public final TextView trialLabelText;
    public final TextView trialPrivacyPolicyText;

    private SubscriptionBinding(ConstraintLayout rootView, ImageView backButton, ImageView closeButton,
            LinearLayout planOneButton, TextView planOneLabelText, TextView planOnePriceText,
            LinearLayout planTwoButton, TextView planTwoPriceText, LinearLayout planThreeButton,
            TextView planThreePriceText, FrameLayout subscribeButton, TextView freeTrialButton,
            TextView privacyPolicyText, ConstraintLayout trialOfferLayout, ImageView trialCloseButton,
            TextView trialInfoText, FrameLayout startTrialButton, TextView trialLabelText,
            TextView trialPrivacyPolicyText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.planOneButton = planOneButton;
        this.planOneLabelText = planOneLabelText;
        this.planOnePriceText = planOnePriceText;
        this.planTwoButton = planTwoButton;
        this.planTwoPriceText = planTwoPriceText;
        this.planThreeButton = planThreeButton;
        this.planThreePriceText = planThreePriceText;
        this.subscribeButton = subscribeButton;
        this.freeTrialButton = freeTrialButton;
        this.privacyPolicyText = privacyPolicyText;
        this.trialOfferLayout = trialOfferLayout;
        this.trialCloseButton = trialCloseButton;
        this.trialInfoText = trialInfoText;
        this.startTrialButton = startTrialButton;
        this.trialLabelText = trialLabelText;
        this.trialPrivacyPolicyText = trialPrivacyPolicyText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached.
     */
    public static SubscriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params, and
     * attaching is done by hand. With attachToParent true and a null parent, addView throws.
     */
    public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are passed in the constructor's parameter order, and each required() infers its type
     * from its slot. A misplaced id therefore throws ClassCastException here. Between two
     * TextViews, such as planTwoPriceText and planThreePriceText, it instead quietly swaps them.
     */
    public static SubscriptionBinding bind(View rootView) {
        return new SubscriptionBinding((ConstraintLayout) rootView,
                required(rootView, R.id.sub_back_button),
                required(rootView, R.id.sub_close_button),
                required(rootView, R.id.sub_plan_one_button),
                required(rootView, R.id.sub_plan_one_label),
                required(rootView, R.id.sub_plan_one_price),
                required(rootView, R.id.sub_plan_two_button),
                required(rootView, R.id.sub_plan_two_price),
                required(rootView, R.id.sub_plan_three_button),
                required(rootView, R.id.sub_plan_three_price),
                required(rootView, R.id.sub_subscribe_button),
                required(rootView, R.id.sub_free_trial_button),
                required(rootView, R.id.sub_privacy_policy),
                required(rootView, R.id.sub_trial_offer_layout),
                required(rootView, R.id.sub_trial_close_button),
                required(rootView, R.id.sub_trial_info),
                required(rootView, R.id.sub_start_trial_button),
                required(rootView, R.id.sub_trial_label),
                required(rootView, R.id.sub_trial_privacy_policy));
    }
}
