/*
 * Wraps an inflated detail layout in a holder whose public final fields point at its child views,
 * so callers reach each view without repeating id lookups. inflate inflates the layout resource,
 * optionally adds it to a parent, and hands the new root to bind. bind can also be called directly
 * on a view inflated elsewhere. bind resolves each child by resource id in a fixed order and
 * builds the holder only once all of them are found; otherwise it throws a NullPointerException
 * naming the first id it could not find. The holder never changes after construction, and getRoot
 * returns the root view that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * Instances come only from bind, because the constructor is private, so every field a caller sees
 * has already passed a null check against the layout.
 */
public final class DetailScreenBinding {
    /**
     * Top of the bound hierarchy, kept private and exposed through getRoot. It is typed as
     * ConstraintLayout because bind casts the root to that type.
     */
    private final ConstraintLayout rootView;
    /**
     * Public fields are final and assigned once in the constructor, so they can be read directly
     * but never reassigned; the views they reference remain mutable.
     */
    public final MaterialCardView headerCard;
    public final ImageView headerImage;
    public final MaterialCardView summaryCard;
    public final LinearLayout summaryRow;
    public final ImageView summaryIcon;
    public final ConstraintLayout summaryContainer;
    public final TextView summaryTitle;
    public final MaterialCardView infoCard;
    public final ImageView infoIcon;
    public final TextView infoLabel;
    public final ImageView infoImage;
    public final HorizontalScrollView tagScroll;
    /**
     * The nine tag icons are separate fields rather than an array, each resolved by its own id.
     * Adding or removing one means changing the field, the constructor parameter, the lookup in
     * bind and the constructor call together.
     */
    public final ImageView tagIconOne;
    public final ImageView tagIconTwo;
    public final ImageView tagIconThree;
    public final ImageView tagIconFour;
    public final ImageView tagIconFive;
    public final ImageView tagIconSix;
    public final ImageView tagIconSeven;
    public final ImageView tagIconEight;
    public final ImageView tagIconNine;
    public final ConstraintLayout detailContainer;
    public final TextView detailTitle;
    public final ImageView detailIcon;
    public final ConstraintLayout actionContainer;
    public final TextView actionTitle;
    public final ImageView actionIcon;
    public final ConstraintLayout actionPanel;
    public final TextView actionLabel;
    public final RecyclerView itemList;
    public final FrameLayout listFrame;
    public final NestedScrollView scrollContent;
    public final ConstraintLayout footerContainer;
    public final ConstraintLayout footerPanel;
    public final ConstraintLayout footerSection;
    public final TextView footerTitle;
    public final ImageView footerIcon;
    public final ConstraintLayout badgeContainer;
    public final TextView badgeText;
    public final LinearLayout badgeRow;
    public final TextView badgeLabel;
    public final MaterialCardView badgeCard;
    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout bottomSection;
    public final TextView bottomTitle;
    public final ImageView bottomIcon;
    public final ViewPager2 pager;
    /**
     * Stores the resolved views unchanged. Parameters are positional and many share a type, so a
     * swapped argument in bind would still compile but wire the wrong view to a field.
     */
    private DetailScreenBinding(
            ConstraintLayout rootView,
            MaterialCardView headerCard,
            ImageView headerImage,
            MaterialCardView summaryCard,
            LinearLayout summaryRow,
            ImageView summaryIcon,
            ConstraintLayout summaryContainer,
            TextView summaryTitle,
            MaterialCardView infoCard,
            ImageView infoIcon,
            TextView infoLabel,
            ImageView infoImage,
            HorizontalScrollView tagScroll,
            ImageView tagIconOne,
            ImageView tagIconTwo,
            ImageView tagIconThree,
            ImageView tagIconFour,
            ImageView tagIconFive,
            ImageView tagIconSix,
            ImageView tagIconSeven,
            ImageView tagIconEight,
            ImageView tagIconNine,
            ConstraintLayout detailContainer,
            TextView detailTitle,
            ImageView detailIcon,
            ConstraintLayout actionContainer,
            TextView actionTitle,
            ImageView actionIcon,
            ConstraintLayout actionPanel,
            TextView actionLabel,
            RecyclerView itemList,
            FrameLayout listFrame,
            NestedScrollView scrollContent,
            ConstraintLayout footerContainer,
            ConstraintLayout footerPanel,
            ConstraintLayout footerSection,
            TextView footerTitle,
            ImageView footerIcon,
            ConstraintLayout badgeContainer,
            TextView badgeText,
            LinearLayout badgeRow,
            TextView badgeLabel,
            MaterialCardView badgeCard,
            ConstraintLayout bottomPanel,
            ConstraintLayout bottomSection,
            TextView bottomTitle,
            ImageView bottomIcon,
            ViewPager2 pager) {
        // Assignments mirror the parameters one to one with no checks; all null checking is done
        // by bind before this runs.
        this.rootView = rootView;
        this.headerCard = headerCard;
        this.headerImage = headerImage;
        this.summaryCard = summaryCard;
        this.summaryRow = summaryRow;
        this.summaryIcon = summaryIcon;
        this.summaryContainer = summaryContainer;
        this.summaryTitle = summaryTitle;
        this.infoCard = infoCard;
        this.infoIcon = infoIcon;
        this.infoLabel = infoLabel;
        this.infoImage = infoImage;
        this.tagScroll = tagScroll;
        this.tagIconOne = tagIconOne;
        this.tagIconTwo = tagIconTwo;
        this.tagIconThree = tagIconThree;
        this.tagIconFour = tagIconFour;
        this.tagIconFive = tagIconFive;
        this.tagIconSix = tagIconSix;
        this.tagIconSeven = tagIconSeven;
        this.tagIconEight = tagIconEight;
        this.tagIconNine = tagIconNine;
        this.detailContainer = detailContainer;
        this.detailTitle = detailTitle;
        this.detailIcon = detailIcon;
        this.actionContainer = actionContainer;
        this.actionTitle = actionTitle;
        this.actionIcon = actionIcon;
        this.actionPanel = actionPanel;
        this.actionLabel = actionLabel;
        this.itemList = itemList;
        this.listFrame = listFrame;
        this.scrollContent = scrollContent;
        this.footerContainer = footerContainer;
        this.footerPanel = footerPanel;
        this.footerSection = footerSection;
        this.footerTitle = footerTitle;
        this.footerIcon = footerIcon;
        this.badgeContainer = badgeContainer;
        this.badgeText = badgeText;
        this.badgeRow = badgeRow;
        this.badgeLabel = badgeLabel;
        this.badgeCard = badgeCard;
        this.bottomPanel = bottomPanel;
        this.bottomSection = bottomSection;
        this.bottomTitle = bottomTitle;
        this.bottomIcon = bottomIcon;
        this.pager = pager;
    }
    /**
     * Returns the same view that bind received, which is the view a caller places on screen or in
     * a container.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Inflates the layout and binds it in one step. The parent is used during inflation either
     * way; attachToParent only decides whether the new view is also added to it before binding.
     */
    public static DetailScreenBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view itself, while a non-null parent
        // still lets it build layout parameters suited to that parent. Attaching explicitly below
        // means inflate always gets the new root back, not the parent, to pass to bind.
        View root = inflater.inflate(ColorIds.detail_screen, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional attach, so the returned holder refers to the same
        // views whether or not they were added to the parent.
        return bind(root);
    }
    /**
     * Resolves each expected child of rootView by id and returns a holder for them. The root
     * itself is cast to ConstraintLayout when the holder is built, so a root of any other type
     * fails with ClassCastException even when every child is found.
     */
    public static DetailScreenBinding bind(View rootView) {
        // Holds the id currently being looked up. It is declared outside the labeled block so
        // that, after a break, it still names the missing view for the error message at the end.
        int id;
        // Any break out of this block skips the return and falls through to the throw below. The
        // block cannot finish normally, because its last statement is a return.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss. For example, if header_card
            // is present but header_image is absent, id is left at header_image and the exception
            // names that resource, even if later views are also missing.
            id = ResourceIds.header_card;
            // findChildViewById returns null when no view with this id is found under rootView.
            // The assignment also casts the result to the declared type, so a view with this id
            // but a different class fails with ClassCastException rather than being reported as
            // missing.
            MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) {
                break missingId;
            }

            id = ResourceIds.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ResourceIds.summary_card;
            MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = ResourceIds.summary_row;
            LinearLayout summaryRow = ViewBindings.findChildViewById(rootView, id);
            if (summaryRow == null) {
                break missingId;
            }

            id = ResourceIds.summary_icon;
            ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon == null) {
                break missingId;
            }

            id = ResourceIds.summary_container;
            ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) {
                break missingId;
            }

            id = ResourceIds.summary_title;
            TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missingId;
            }

            id = ResourceIds.info_card;
            MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ResourceIds.info_icon;
            ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = ResourceIds.info_label;
            TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
            if (infoLabel == null) {
                break missingId;
            }

            id = ResourceIds.info_image;
            ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
            if (infoImage == null) {
                break missingId;
            }

            // The horizontal scroller is looked up before the nine icons that follow it. Each
            // lookup searches by id under the root, so this order does not depend on which view
            // contains which.
            id = ResourceIds.tag_scroll;
            HorizontalScrollView tagScroll = ViewBindings.findChildViewById(rootView, id);
            if (tagScroll == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_one;
            ImageView tagIconOne = ViewBindings.findChildViewById(rootView, id);
            if (tagIconOne == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_two;
            ImageView tagIconTwo = ViewBindings.findChildViewById(rootView, id);
            if (tagIconTwo == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_three;
            ImageView tagIconThree = ViewBindings.findChildViewById(rootView, id);
            if (tagIconThree == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_four;
            ImageView tagIconFour = ViewBindings.findChildViewById(rootView, id);
            if (tagIconFour == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_five;
            ImageView tagIconFive = ViewBindings.findChildViewById(rootView, id);
            if (tagIconFive == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_six;
            ImageView tagIconSix = ViewBindings.findChildViewById(rootView, id);
            if (tagIconSix == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_seven;
            ImageView tagIconSeven = ViewBindings.findChildViewById(rootView, id);
            if (tagIconSeven == null) {
                break missingId;
            }

            id = ResourceIds.tag_icon_eight;
            ImageView tagIconEight = ViewBindings.findChildViewById(rootView, id);
            if (tagIconEight == null) {
                break missingId;
            }

            // Last of the tag icons. All nine are required, so a layout that shows fewer tags
            // still needs every one of these ids present.
            id = ResourceIds.tag_icon_nine;
            ImageView tagIconNine = ViewBindings.findChildViewById(rootView, id);
            if (tagIconNine == null) {
                break missingId;
            }

            id = ResourceIds.detail_container;
            ConstraintLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = ResourceIds.detail_title;
            TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailTitle == null) {
                break missingId;
            }

            id = ResourceIds.detail_icon;
            ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailIcon == null) {
                break missingId;
            }

            id = ResourceIds.action_container;
            ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = ResourceIds.action_title;
            TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) {
                break missingId;
            }

            id = ResourceIds.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = ResourceIds.action_panel;
            ConstraintLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
            if (actionPanel == null) {
                break missingId;
            }

            id = ResourceIds.action_label;
            TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionLabel == null) {
                break missingId;
            }

            // The list and its frame are separate lookups with separate null checks; finding the
            // RecyclerView says nothing about whether the frame exists.
            id = ResourceIds.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ResourceIds.list_frame;
            FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
            if (listFrame == null) {
                break missingId;
            }

            // The scrolling container is required like every other view here, so a layout without
            // it makes bind throw rather than leave this field null.
            id = ResourceIds.scroll_content;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = ResourceIds.footer_container;
            ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = ResourceIds.footer_panel;
            ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = ResourceIds.footer_section;
            ConstraintLayout footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }

            id = ResourceIds.footer_title;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = ResourceIds.footer_icon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = ResourceIds.badge_container;
            ConstraintLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainer == null) {
                break missingId;
            }

            id = ResourceIds.badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = ResourceIds.badge_row;
            LinearLayout badgeRow = ViewBindings.findChildViewById(rootView, id);
            if (badgeRow == null) {
                break missingId;
            }

            id = ResourceIds.badge_label;
            TextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
            if (badgeLabel == null) {
                break missingId;
            }

            id = ResourceIds.badge_card;
            MaterialCardView badgeCard = ViewBindings.findChildViewById(rootView, id);
            if (badgeCard == null) {
                break missingId;
            }

            id = ResourceIds.bottom_panel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = ResourceIds.bottom_section;
            ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
            if (bottomSection == null) {
                break missingId;
            }

            id = ResourceIds.bottom_title;
            TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomTitle == null) {
                break missingId;
            }

            // The field named bottomIcon is bound to the bottom_section_icon id, not to an id
            // matching the field name, so renaming either side has to keep this pairing.
            id = ResourceIds.bottom_section_icon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            // The pager is the last lookup, so an exception naming this id means every earlier
            // view was found.
            id = ResourceIds.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. Arguments must follow the
            // constructor's parameter order exactly.
            return new DetailScreenBinding(
                    (ConstraintLayout) rootView,
                    headerCard,
                    headerImage,
                    summaryCard,
                    summaryRow,
                    summaryIcon,
                    summaryContainer,
                    summaryTitle,
                    infoCard,
                    infoIcon,
                    infoLabel,
                    infoImage,
                    tagScroll,
                    tagIconOne,
                    tagIconTwo,
                    tagIconThree,
                    tagIconFour,
                    tagIconFive,
                    tagIconSix,
                    tagIconSeven,
                    tagIconEight,
                    tagIconNine,
                    detailContainer,
                    detailTitle,
                    detailIcon,
                    actionContainer,
                    actionTitle,
                    actionIcon,
                    actionPanel,
                    actionLabel,
                    itemList,
                    listFrame,
                    scrollContent,
                    footerContainer,
                    footerPanel,
                    footerSection,
                    footerTitle,
                    footerIcon,
                    badgeContainer,
                    badgeText,
                    badgeRow,
                    badgeLabel,
                    badgeCard,
                    bottomPanel,
                    bottomSection,
                    bottomTitle,
                    bottomIcon,
                    pager);
        }
        // Runs only after a break, with id naming the first view not found. getResourceName turns
        // that id into its package:type/name form for the message, and throws
        // Resources.NotFoundException instead if the id is not a known resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)));
    }
}
