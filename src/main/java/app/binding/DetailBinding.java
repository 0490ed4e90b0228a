/*
 * Looks up the views of an inflated detail screen whose root is a NestedScrollView and stores each
 * in a public final field, grouped as title and detail texts, images and values, a list, four
 * guidelines, and header, info, two extra and footer sections with their texts. bind does every
 * lookup from the root in declaration order, throws a NullPointerException naming the first
 * missing id, and only then calls the private constructor. Each view, including ones inside a
 * section layout, is found from the root directly, so the binding does not check which container a
 * view sits in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

/**
 * Created only by bind, because the constructor is private; fields cannot be reassigned but
 * reference the live views in the tree, so changes made through them appear on screen.
 */
public final class DetailBinding {
    /**
     * The root passed to bind, cast to NestedScrollView; it is never searched for itself, so every
     * other field is a strict descendant of it. A NestedScrollView takes a single direct child, so
     * all those views live under that one child.
     */
    private final NestedScrollView scrollView;

    /**
     * Declared types double as the casts applied to each lookup result, so a view with one of
     * these ids but another class makes bind throw ClassCastException.
     */
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView1;
    public final TextView detailView2;
    public final TextView detailView3;
    public final TextView detailView4;
    public final TextView detailView5;
    public final ImageView imageView1;
    public final TextView valueView1;
    public final TextView valueView2;
    public final TextView valueView3;
    public final TextView valueView4;
    /**
     * Only the list widget is bound; adapter and layout manager are left to the code that uses the
     * binding.
     */
    public final RecyclerView recyclerView;
    public final ImageView imageView2;

    /**
     * Guidelines are invisible ConstraintLayout helpers that other views are positioned against;
     * exposing them lets callers move anchors at run time, for example with setGuidelinePercent or
     * setGuidelineBegin, and every view constrained to them follows on the next layout pass.
     */
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final Guideline guidelineBottom;

    /**
     * Each section layout is bound alongside its texts, but the texts are looked up from the root,
     * not from the layout field above them, so the grouping exists only in field order; a text
     * moved out of its section would still bind.
     */
    public final ConstraintLayout headerLayout;
    public final TextView headerTitleView;
    public final TextView headerSubtitleView;

    public final ConstraintLayout infoLayout;
    public final TextView infoView1;

    public final LinearLayout extraLayout1;
    public final TextView extraView1;

    public final LinearLayout extraLayout2;
    public final TextView extraView2;
    public final TextView extraView3;

    public final ConstraintLayout footerLayout;
    public final TextView footerView1;
    public final TextView footerView2;
    public final TextView footerView3;
    public final TextView footerView4;
    public final TextView footerView5;
    /**
     * Typed as plain View, so any class with this id passes; bind checks only that it exists.
     */
    public final View dividerView;

    /**
     * Takes the 36 views positionally; 22 of them are TextView, so swapping two of those compiles
     * yet binds the wrong views, and an added view must keep the same position across the field
     * list, these parameters, the assignments and the call in bind.
     */
    private DetailBinding(
            NestedScrollView scrollView,
            TextView titleView,
            TextView subtitleView,
            TextView detailView1,
            TextView detailView2,
            TextView detailView3,
            TextView detailView4,
            TextView detailView5,
            ImageView imageView1,
            TextView valueView1,
            TextView valueView2,
            TextView valueView3,
            TextView valueView4,
            RecyclerView recyclerView,
            ImageView imageView2,
            Guideline guidelineStart,
            Guideline guidelineEnd,
            Guideline guidelineTop,
            Guideline guidelineBottom,
            ConstraintLayout headerLayout,
            TextView headerTitleView,
            TextView headerSubtitleView,
            ConstraintLayout infoLayout,
            TextView infoView1,
            LinearLayout extraLayout1,
            TextView extraView1,
            LinearLayout extraLayout2,
            TextView extraView2,
            TextView extraView3,
            ConstraintLayout footerLayout,
            TextView footerView1,
            TextView footerView2,
            TextView footerView3,
            TextView footerView4,
            TextView footerView5,
            View dividerView) {
        // No value is null-checked here; bind guarantees non-null by throwing before it ever calls
        // the constructor.
        this.scrollView = scrollView;
        // Each parameter lands in the field of the same name, so the mapping here is by name; only
        // the call in bind relies on position.
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView1 = detailView1;
        this.detailView2 = detailView2;
        this.detailView3 = detailView3;
        this.detailView4 = detailView4;
        this.detailView5 = detailView5;
        this.imageView1 = imageView1;
        this.valueView1 = valueView1;
        this.valueView2 = valueView2;
        this.valueView3 = valueView3;
        this.valueView4 = valueView4;
        this.recyclerView = recyclerView;
        this.imageView2 = imageView2;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.headerLayout = headerLayout;
        this.headerTitleView = headerTitleView;
        this.headerSubtitleView = headerSubtitleView;
        this.infoLayout = infoLayout;
        this.infoView1 = infoView1;
        this.extraLayout1 = extraLayout1;
        this.extraView1 = extraView1;
        this.extraLayout2 = extraLayout2;
        this.extraView2 = extraView2;
        this.extraView3 = extraView3;
        this.footerLayout = footerLayout;
        this.footerView1 = footerView1;
        this.footerView2 = footerView2;
        this.footerView3 = footerView3;
        this.footerView4 = footerView4;
        this.footerView5 = footerView5;
        this.dividerView = dividerView;
    }

    /**
     * Needs root to be a NestedScrollView with all 35 ids below it. The first missing id ends the
     * call: if detailTitle is present but detailSubtitle is absent, the second block throws
     * "Missing required view with ID: " plus the resource name of detailSubtitle, and the other 33
     * lookups are skipped. Each successful call builds a new binding without caching.
     */
    public static DetailBinding bind(View root) {
        // The id is kept in a local so lookup and error message use the same value.
        final int titleViewId = ResourceIds.detailTitle;
        // findChildViewById searches below the root at any depth, skipping the root itself, and
        // returns null on no match; the result is cast to TextView at this assignment.
        TextView titleView = ViewBindings.findChildViewById(root, titleViewId);
        if (titleView == null) {
            // getResourceName yields the id's name as package:type/entry for the message, and
            // would itself throw Resources.NotFoundException if these resources do not know the
            // id.
            String missingField = root.getResources().getResourceName(titleViewId);
            // The missing view is signalled with an unchecked NullPointerException, so callers
            // need no throws clause but must catch that type to recover.
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // Every later block repeats this find, null check, name lookup and throw for one id,
        // changing only the constant and the cast type.
        final int subtitleViewId = ResourceIds.detailSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(root, subtitleViewId);
        if (subtitleView == null) {
            String missingField = root.getResources().getResourceName(subtitleViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int detailView1Id = ResourceIds.detailText1;
        TextView detailView1 = ViewBindings.findChildViewById(root, detailView1Id);
        if (detailView1 == null) {
            String missingField = root.getResources().getResourceName(detailView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int detailView2Id = ResourceIds.detailText2;
        TextView detailView2 = ViewBindings.findChildViewById(root, detailView2Id);
        if (detailView2 == null) {
            String missingField = root.getResources().getResourceName(detailView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int detailView3Id = ResourceIds.detailText3;
        TextView detailView3 = ViewBindings.findChildViewById(root, detailView3Id);
        if (detailView3 == null) {
            String missingField = root.getResources().getResourceName(detailView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int detailView4Id = ResourceIds.detailText4;
        TextView detailView4 = ViewBindings.findChildViewById(root, detailView4Id);
        if (detailView4 == null) {
            String missingField = root.getResources().getResourceName(detailView4Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int detailView5Id = ResourceIds.detailText5;
        TextView detailView5 = ViewBindings.findChildViewById(root, detailView5Id);
        if (detailView5 == null) {
            String missingField = root.getResources().getResourceName(detailView5Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int imageView1Id = ResourceIds.detailImage1;
        ImageView imageView1 = ViewBindings.findChildViewById(root, imageView1Id);
        if (imageView1 == null) {
            String missingField = root.getResources().getResourceName(imageView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int valueView1Id = ResourceIds.detailValue1;
        TextView valueView1 = ViewBindings.findChildViewById(root, valueView1Id);
        if (valueView1 == null) {
            String missingField = root.getResources().getResourceName(valueView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int valueView2Id = ResourceIds.detailValue2;
        TextView valueView2 = ViewBindings.findChildViewById(root, valueView2Id);
        if (valueView2 == null) {
            String missingField = root.getResources().getResourceName(valueView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int valueView3Id = ResourceIds.detailValue3;
        TextView valueView3 = ViewBindings.findChildViewById(root, valueView3Id);
        if (valueView3 == null) {
            String missingField = root.getResources().getResourceName(valueView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int valueView4Id = ResourceIds.detailValue4;
        TextView valueView4 = ViewBindings.findChildViewById(root, valueView4Id);
        if (valueView4 == null) {
            String missingField = root.getResources().getResourceName(valueView4Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int recyclerViewId = ResourceIds.detailRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, recyclerViewId);
        if (recyclerView == null) {
            String missingField = root.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int imageView2Id = ResourceIds.detailImage2;
        ImageView imageView2 = ViewBindings.findChildViewById(root, imageView2Id);
        if (imageView2 == null) {
            String missingField = root.getResources().getResourceName(imageView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // A Guideline is itself a View with an id, so it is found the same way; a layout that
        // drops a guideline fails here even though the guideline draws nothing.
        final int guidelineStartId = ResourceIds.guidelineStart;
        Guideline guidelineStart = ViewBindings.findChildViewById(root, guidelineStartId);
        if (guidelineStart == null) {
            String missingField = root.getResources().getResourceName(guidelineStartId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int guidelineEndId = ResourceIds.guidelineEnd;
        Guideline guidelineEnd = ViewBindings.findChildViewById(root, guidelineEndId);
        if (guidelineEnd == null) {
            String missingField = root.getResources().getResourceName(guidelineEndId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int guidelineTopId = ResourceIds.guidelineTop;
        Guideline guidelineTop = ViewBindings.findChildViewById(root, guidelineTopId);
        if (guidelineTop == null) {
            String missingField = root.getResources().getResourceName(guidelineTopId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int guidelineBottomId = ResourceIds.guidelineBottom;
        Guideline guidelineBottom = ViewBindings.findChildViewById(root, guidelineBottomId);
        if (guidelineBottom == null) {
            String missingField = root.getResources().getResourceName(guidelineBottomId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // The header layout and its two texts are found independently from the root, so this block
        // succeeds as long as the id exists anywhere below the root.
        final int headerLayoutId = ResourceIds.headerLayout;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(root, headerLayoutId);
        if (headerLayout == null) {
            String missingField = root.getResources().getResourceName(headerLayoutId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int headerTitleViewId = ResourceIds.headerTitle;
        TextView headerTitleView = ViewBindings.findChildViewById(root, headerTitleViewId);
        if (headerTitleView == null) {
            String missingField = root.getResources().getResourceName(headerTitleViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int headerSubtitleViewId = ResourceIds.headerSubtitle;
        TextView headerSubtitleView = ViewBindings.findChildViewById(root, headerSubtitleViewId);
        if (headerSubtitleView == null) {
            String missingField = root.getResources().getResourceName(headerSubtitleViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int infoLayoutId = ResourceIds.infoLayout;
        ConstraintLayout infoLayout = ViewBindings.findChildViewById(root, infoLayoutId);
        if (infoLayout == null) {
            String missingField = root.getResources().getResourceName(infoLayoutId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // The local is named infoView but it is passed in the infoView1 position of the
        // constructor call.
        final int infoViewId = ResourceIds.infoText;
        TextView infoView = ViewBindings.findChildViewById(root, infoViewId);
        if (infoView == null) {
            String missingField = root.getResources().getResourceName(infoViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int extraLayout1Id = ResourceIds.extraLayout1;
        LinearLayout extraLayout1 = ViewBindings.findChildViewById(root, extraLayout1Id);
        if (extraLayout1 == null) {
            String missingField = root.getResources().getResourceName(extraLayout1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int extraView1Id = ResourceIds.extraText1;
        TextView extraView1 = ViewBindings.findChildViewById(root, extraView1Id);
        if (extraView1 == null) {
            String missingField = root.getResources().getResourceName(extraView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int extraLayout2Id = ResourceIds.extraLayout2;
        LinearLayout extraLayout2 = ViewBindings.findChildViewById(root, extraLayout2Id);
        if (extraLayout2 == null) {
            String missingField = root.getResources().getResourceName(extraLayout2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int extraView2Id = ResourceIds.extraText2;
        TextView extraView2 = ViewBindings.findChildViewById(root, extraView2Id);
        if (extraView2 == null) {
            String missingField = root.getResources().getResourceName(extraView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int extraView3Id = ResourceIds.extraText3;
        TextView extraView3 = ViewBindings.findChildViewById(root, extraView3Id);
        if (extraView3 == null) {
            String missingField = root.getResources().getResourceName(extraView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerLayoutId = ResourceIds.footerLayout;
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, footerLayoutId);
        if (footerLayout == null) {
            String missingField = root.getResources().getResourceName(footerLayoutId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerView1Id = ResourceIds.footerText1;
        TextView footerView1 = ViewBindings.findChildViewById(root, footerView1Id);
        if (footerView1 == null) {
            String missingField = root.getResources().getResourceName(footerView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerView2Id = ResourceIds.footerText2;
        TextView footerView2 = ViewBindings.findChildViewById(root, footerView2Id);
        if (footerView2 == null) {
            String missingField = root.getResources().getResourceName(footerView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerView3Id = ResourceIds.footerText3;
        TextView footerView3 = ViewBindings.findChildViewById(root, footerView3Id);
        if (footerView3 == null) {
            String missingField = root.getResources().getResourceName(footerView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerView4Id = ResourceIds.footerText4;
        TextView footerView4 = ViewBindings.findChildViewById(root, footerView4Id);
        if (footerView4 == null) {
            String missingField = root.getResources().getResourceName(footerView4Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int footerView5Id = ResourceIds.footerText5;
        TextView footerView5 = ViewBindings.findChildViewById(root, footerView5Id);
        if (footerView5 == null) {
            String missingField = root.getResources().getResourceName(footerView5Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // Last lookup; once it passes, all 35 ids were present with their expected types.
        final int dividerViewId = ResourceIds.divider;
        View dividerView = ViewBindings.findChildViewById(root, dividerViewId);
        if (dividerView == null) {
            String missingField = root.getResources().getResourceName(dividerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }

        // The cast to NestedScrollView runs only after every child lookup, so a missing child is
        // reported first; a root of another class with all children present fails here with
        // ClassCastException.
        return new DetailBinding(
                (NestedScrollView) root,
                titleView,
                subtitleView,
                detailView1,
                detailView2,
                detailView3,
                detailView4,
                detailView5,
                imageView1,
                valueView1,
                valueView2,
                valueView3,
                valueView4,
                recyclerView,
                imageView2,
                guidelineStart,
                guidelineEnd,
                guidelineTop,
                guidelineBottom,
                headerLayout,
                headerTitleView,
                headerSubtitleView,
                infoLayout,
                infoView,
                extraLayout1,
                extraView1,
                extraLayout2,
                extraView2,
                extraView3,
                footerLayout,
                footerView1,
                footerView2,
                footerView3,
                footerView4,
                footerView5,
                dividerView
        );
    }
}
