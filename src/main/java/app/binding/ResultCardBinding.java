/*
 * Binds the result card layout to typed public fields: a CardView root holding a MaterialCardView,
 * two nested CardViews, a SpinKitView loading indicator, three Guidelines, images, a close button
 * and seven TextViews. Both inflate overloads end in bind, which checks the eighteen children in a
 * fixed order. The holder is built through the private constructor only when every child is
 * present. Unlike the ConstraintLayout-rooted bindings in this package the root is a CardView, and
 * the overload that takes a parent is also named inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class ResultCardBinding {
    /**
     * Root card returned by getRoot. bind casts the inflated root to CardView, so the layout's top
     * element must be a CardView or a subclass of it.
     */
    private final CardView rootCard;

    public final MaterialCardView mainCard;
    public final TextView titleText;
    public final SpinKitView spinner;
    public final TextView subtitleText;
    public final FrameLayout frameContainer;
    public final TextView captionText;
    public final CardView topCard;
    public final ImageButton closeButton;
    public final ImageView iconImage;
    /**
     * Guidelines are invisible positioning views, yet bind treats them as required, so removing
     * one from the layout makes bind throw.
     */
    public final Guideline guidelineStart;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineEnd;
    public final AppCompatImageView photoImage;
    public final CardView bottomCard;
    /**
     * text1 through text4 map to ResourceIds.text1 through text4 in that order, and the
     * constructor takes them in the same order.
     */
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;

    private ResultCardBinding(CardView rootCard,
            MaterialCardView mainCard,
            TextView titleText,
            SpinKitView spinner,
            TextView subtitleText,
            FrameLayout frameContainer,
            TextView captionText,
            CardView topCard,
            ImageButton closeButton,
            ImageView iconImage,
            Guideline guidelineStart,
            Guideline guidelineMiddle,
            Guideline guidelineEnd,
            AppCompatImageView photoImage,
            CardView bottomCard,
            TextView text1,
            TextView text2,
            TextView text3,
            TextView text4) {
        this.rootCard = rootCard;
        this.mainCard = mainCard;
        this.titleText = titleText;
        this.spinner = spinner;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.captionText = captionText;
        this.topCard = topCard;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.photoImage = photoImage;
        this.bottomCard = bottomCard;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @NonNull
    public CardView getRoot() {
        return this.rootCard;
    }

    @NonNull
    public static ResultCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attachment, so the card is returned detached
        // for the caller to place.
        return ResultCardBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ResultCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // Attach is false here so inflate returns the card itself rather than the parent.
        // parentHolder only supplies layout params, and a true attachToParent requires it to be
        // non-null.
        View root = inflater.inflate(ColorIds.resultCard, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return ResultCardBinding.bind(root);
    }

    @NonNull
    public static ResultCardBinding bind(@NonNull View rootView) {
        int id;
        // Single failure exit: every lookup sets id first, so a break leaves id naming the missing
        // view. Example: if the three Guidelines are found but photoImage is not, id equals
        // ResourceIds.photoImage and the message names that resource.
        missingId: {
            id = ResourceIds.mainCard;
            MaterialCardView mainCard = ViewBindings.findChildViewById(rootView, id);
            if (mainCard == null) {
                break missingId;
            }

            id = ResourceIds.resultTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.spinner;
            // The variable is typed as SpinKitView, so a different view class under this id fails
            // with ClassCastException at this assignment instead of breaking out.
            SpinKitView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = ResourceIds.resultSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.resultFrameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.topCard;
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = ResourceIds.resultCloseButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.resultIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = ResourceIds.guidelineMiddle;
            Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMiddle == null) {
                break missingId;
            }

            id = ResourceIds.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = ResourceIds.photoImage;
            AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ResourceIds.bottomCard;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = ResourceIds.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = ResourceIds.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = ResourceIds.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = ResourceIds.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // Passes eighteen child references plus the root, in constructor order. Several share
            // a type (seven TextViews, three Guidelines, two CardViews besides the root), so a
            // misordered argument would compile but bind the wrong view.
            return new ResultCardBinding((CardView) rootView, mainCard, titleText, spinner, subtitleText, frameContainer, captionText, topCard, closeButton, iconImage, guidelineStart, guidelineMiddle, guidelineEnd, photoImage, bottomCard, text1, text2, text3, text4);
        }
        // The name is read from rootView's Resources, so id must be a valid resource id for
        // getResourceName to succeed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
