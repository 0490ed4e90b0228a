/*
 * Binds the main content layout: a ConstraintLayout root over eleven required views. These are a
 * card, an action button, a horizontal scroller with its inner layout, a RecyclerView, a frame, a
 * nested scroller with its content layout, a label, a divider and a ViewPager2. bind resolves each
 * by id and either returns a binding holding all of them or throws, naming the first absent one.
 * Only the three-argument inflate exists, so callers always state parent and attachment
 * explicitly; it delegates to bind after inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class MainContentBinding {
    /**
     * The object handed to bind, kept private so callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final MaterialCardView mainCard;
    public final ImageButton actionButton;
    public final LinearLayout scrollLayout;
    public final HorizontalScrollView mainHorizontalScroll;
    public final RecyclerView mainList;
    public final FrameLayout mainFrame;
    public final NestedScrollView nestedScroll;
    public final LinearLayout contentLayout;
    public final TextView labelText;
    /**
     * Declared as View, so the lookup accepts whatever widget type carries the divider id.
     */
    public final View dividerView;
    public final ViewPager2 viewPager;

    private MainContentBinding(ConstraintLayout rootView, MaterialCardView mainCard, ImageButton actionButton, LinearLayout scrollLayout, HorizontalScrollView mainHorizontalScroll, RecyclerView mainList, FrameLayout mainFrame, NestedScrollView nestedScroll, LinearLayout contentLayout, TextView labelText, View dividerView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.mainCard = mainCard;
        this.actionButton = actionButton;
        this.scrollLayout = scrollLayout;
        this.mainHorizontalScroll = mainHorizontalScroll;
        this.mainList = mainList;
        this.mainFrame = mainFrame;
        this.nestedScroll = nestedScroll;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.dividerView = dividerView;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The eleven lookups run in declaration order and nest, so a failure at any depth jumps
     * straight to the throw with id left at that depth's resource. For example, if every view
     * through nestedScroll is found but contentLayout is not, id equals ResourceIds.contentLayout,
     * and labelText, dividerView and viewPager are never searched. Reordering the lookups only
     * changes which missing id gets reported when several are absent.
     */
    public static MainContentBinding bind(View rootView) {
        int id = ResourceIds.mainCard;
        MaterialCardView mainCard = ViewBindings.findChildViewById(rootView, id);
        if (mainCard != null) {
            id = ResourceIds.actionButton;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = ResourceIds.scrollLayout;
                LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
                if (scrollLayout != null) {
                    id = ResourceIds.mainHorizontalScroll;
                    HorizontalScrollView mainHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
                    if (mainHorizontalScroll != null) {
                        id = ResourceIds.mainList;
                        RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
                        if (mainList != null) {
                            id = ResourceIds.mainFrame;
                            FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
                            if (mainFrame != null) {
                                id = ResourceIds.nestedScroll;
                                NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
                                if (nestedScroll != null) {
                                    id = ResourceIds.contentLayout;
                                    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                        id = ResourceIds.labelText;
                                        TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                        if (labelText != null) {
                                            id = ResourceIds.dividerView;
                                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                                            if (dividerView != null) {
                                                id = ResourceIds.viewPager;
                                                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                                if (viewPager != null) {
                                                    // Casting rootView to ConstraintLayout throws
                                                    // ClassCastException if the layout's root is another
                                                    // type, even after all eleven searches succeed.
                                                    return new MainContentBinding((ConstraintLayout) rootView, mainCard, actionButton, scrollLayout, mainHorizontalScroll, mainList, mainFrame, nestedScroll, contentLayout, labelText, dividerView, viewPager);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName maps the integer id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With attachToParent true, parent must not be null, because addView is called on it directly.
     */
    public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the layout's own top view. With attachToRoot true,
        // inflate would return parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(LayoutIds.mainContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
