/*
 * Binds the pager screen layout: a frame container, nested content, header and banner layouts,
 * four images, two side bars and a ViewPager2, all exposed as final public fields. Instances are
 * created through inflate, then inflateWithParent, then bind, and only bind calls the private
 * constructor. bind checks all eleven children in declaration order and fails on the first one
 * that is absent, so a partly matching layout never yields a holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.ColorIds;
import resources.ResourceIds;

public final class PagerScreenBinding {
    /**
     * Root ConstraintLayout returned by getRoot; the other fields are views inside it.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout frameContainer;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout headerLayout;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ConstraintLayout bannerLayout;
    public final ImageView logoImage;
    public final ImageView arrowImage;
    public final LinearLayout leftBar;
    public final LinearLayout rightBar;
    /**
     * This field is the AndroidX ViewPager2, so the layout must use that class at
     * ResourceIds.viewPager. A plain ViewPager there would fail the typed assignment in bind with
     * ClassCastException.
     */
    public final ViewPager2 viewPager;

    private PagerScreenBinding(ConstraintLayout rootView,
            FrameLayout frameContainer,
            ConstraintLayout contentLayout,
            RelativeLayout headerLayout,
            ImageView iconLeft,
            ImageView iconRight,
            ConstraintLayout bannerLayout,
            ImageView logoImage,
            ImageView arrowImage,
            LinearLayout leftBar,
            LinearLayout rightBar,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.bannerLayout = bannerLayout;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.leftBar = leftBar;
        this.rightBar = rightBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, which produces a detached root with no parent-specific
        // layout params.
        return PagerScreenBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // The attach argument is always false here, because inflating with attach true would
        // return the parent instead of the layout root. The root is attached in the next step, and
        // a true attachToParent needs a non-null parentHolder.
        View root = inflater.inflate(ColorIds.pagerScreen, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return PagerScreenBinding.bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as the single failure exit. Each null lookup breaks out with id
        // still holding the id that was just searched for.
        missingId: {
            id = ResourceIds.pagerFrameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.pagerContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.iconLeft;
            ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = ResourceIds.iconRight;
            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = ResourceIds.bannerLayout;
            ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = ResourceIds.pagerLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.arrowImage;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ResourceIds.leftBar;
            LinearLayout leftBar = ViewBindings.findChildViewById(rootView, id);
            if (leftBar == null) {
                break missingId;
            }

            id = ResourceIds.rightBar;
            LinearLayout rightBar = ViewBindings.findChildViewById(rootView, id);
            if (rightBar == null) {
                break missingId;
            }

            // This is the last lookup. If the ten earlier views were found and this one is
            // missing, the message names ResourceIds.viewPager.
            id = ResourceIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The arguments follow constructor order. Swapping two arguments of the same type,
            // such as iconLeft and iconRight or leftBar and rightBar, would still compile but bind
            // the wrong views.
            return new PagerScreenBinding((ConstraintLayout) rootView, frameContainer, contentLayout, headerLayout, iconLeft, iconRight, bannerLayout, logoImage, arrowImage, leftBar, rightBar, viewPager);
        }
        // A NullPointerException carrying the resource name shows which view is missing at bind
        // time, rather than failing later at a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
