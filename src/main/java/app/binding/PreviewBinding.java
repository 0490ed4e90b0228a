/*
 * Holds typed, final references to twenty views of an already inflated layout: header, footer,
 * menu, image, list and tab areas, text views, a divider and a ViewPager2. Only bind creates
 * instances; the caller supplies the root view, which must be a ConstraintLayout. bind looks the
 * children up in a fixed order and stops at the first absent one, throwing a NullPointerException
 * with its resource name instead of returning a partly filled holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.ResourceIds;

/**
 * The private constructor leaves bind as the only way to obtain an instance.
 */
public final class PreviewBinding {
     public final FrameLayout container;
     public final ConstraintLayout content;
     public final RelativeLayout headerLayout;
     public final ImageView logoView;
     public final ConstraintLayout footerLayout;
     public final ImageView avatarView;
     public final LinearLayout menuLayout;
     public final ImageButton menuButton;
     public final ImageView imageOne;
     public final ImageView imageTwo;
     public final ImageView imageThree;
     public final ImageView imageFour;
     public final LinearLayout listLayout;
     public final LinearLayout tabLayout;
     public final ImageButton backButton;
     public final LinearLayout bottomLayout;
     public final TextView titleView;
     public final TextView subtitleView;
     /**
      * Typed as plain View, so whatever class the layout uses under the divider id is accepted.
      */
     public final View dividerView;
     public final ViewPager2 pager;
     private final ConstraintLayout rootView;
    /**
     * Stores its arguments without checks; bind has already rejected each null before calling it.
     */
    private PreviewBinding(ConstraintLayout rootView, FrameLayout container,
            ConstraintLayout content, RelativeLayout headerLayout, ImageView logoView,
            ConstraintLayout footerLayout, ImageView avatarView, LinearLayout menuLayout,
            ImageButton menuButton, ImageView imageOne, ImageView imageTwo, ImageView imageThree,
            ImageView imageFour, LinearLayout listLayout, LinearLayout tabLayout,
            ImageButton backButton, LinearLayout bottomLayout, TextView titleView,
            TextView subtitleView, View dividerView, ViewPager2 pager) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.headerLayout = headerLayout;
        this.logoView = logoView;
        this.footerLayout = footerLayout;
        this.avatarView = avatarView;
        this.menuLayout = menuLayout;
        this.menuButton = menuButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.listLayout = listLayout;
        this.tabLayout = tabLayout;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.pager = pager;
    }

    /**
     * rootView must be a ViewGroup for any child to be found, so a non-ViewGroup root fails the
     * first lookup and the error names previewContainer; it must also be a ConstraintLayout for
     * the final cast.
     */
    public static PreviewBinding bind(android.view.View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // id is assigned before every lookup, so after a break it still identifies the view that
        // came back null; with the logo absent, for example, three lookups succeed first and logo
        // is the id reported.
        missingId: {
            // Container, content, footer, avatar, title and subtitle use preview-prefixed ids,
            // while the remaining views use unprefixed ones.
            id = ResourceIds.previewContainer;
            // findChildViewById scans the subtrees of rootView's children and returns the first
            // match, so the root is never matched, and a view of the wrong class fails this
            // assignment with ClassCastException.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.previewContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.header;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.logo;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = ResourceIds.previewFooter;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.previewAvatar;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = ResourceIds.menu;
            LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            // menuButton is looked up on its own rather than through menuLayout; whether it is
            // nested inside that layout makes no difference to the search.
            id = ResourceIds.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // The four images are fetched in numeric order, so a missing imageOne is reported
            // before any gap among the others.
            id = ResourceIds.imageOne;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ResourceIds.imageTwo;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ResourceIds.imageThree;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = ResourceIds.imageFour;
            ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = ResourceIds.list;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.tabs;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ResourceIds.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.bottomBar;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ResourceIds.previewTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.previewSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            // As a plain View this lookup cannot fail on type; only absence stops it.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.pager;
            // pager is the last lookup and is reported only when all nineteen earlier views were
            // found.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed; the ConstraintLayout cast runs last,
            // after every child has been found.
            return new PreviewBinding((ConstraintLayout) rootView, container, content, headerLayout,
                    logoView, footerLayout, avatarView, menuLayout, menuButton, imageOne, imageTwo,
                    imageThree, imageFour, listLayout, tabLayout, backButton, bottomLayout,
                    titleView, subtitleView, dividerView, pager);
        }
        // getResourceName renders id as package:type/entry and throws Resources.NotFoundException
        // if no name exists for it.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first gap is named; further missing views appear on later attempts once it is
        // resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
