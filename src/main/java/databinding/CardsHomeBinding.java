/*
 * Holds the views of cards_home found by id, built either by inflate() from the layout or by
 * bind() on an existing tree. bind() casts the root to ConstraintLayout and fetches each hub_ id
 * through this class's own required(), handing the views to the private constructor by position.
 * The background remover and paywall bindings statically import this same required(), so changing
 * it changes how those screens fail too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Typed handles to the business-card hub (cards_home): the back and create buttons, the
 * Templates and Backgrounds tabs, their pager and the bottom banner. bind() builds an instance
 * only when every view is present, so no field is null.
 */
public final class CardsHomeBinding {
    private final ConstraintLayout rootView;

    public final ImageView backButton;
    public final TextView templatesButton;
    /**
     * Holds the hub_backgrounds_tab view.
     */
    public final TextView logosButton;
    public final ViewPager2 viewPager;
    public final ImageView createButton;
    public final LinearLayout bannerLayout;
    /**
     * Holds the hub_banner_action view.
     */
    public final TextView bannerActionButton;
    public final FrameLayout bannerContainer;

    private CardsHomeBinding(ConstraintLayout rootView, ImageView backButton, TextView templatesButton,
            TextView logosButton, ViewPager2 viewPager, ImageView createButton, LinearLayout bannerLayout,
            TextView bannerActionButton, FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.templatesButton = templatesButton;
        this.logosButton = logosButton;
        this.viewPager = viewPager;
        this.createButton = createButton;
        this.bannerLayout = bannerLayout;
        this.bannerActionButton = bannerActionButton;
        this.bannerContainer = bannerContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardsHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only lends layout params, then adds the root itself
     * when asked. A null parent with attachToParent true fails at addView.
     */
    public static CardsHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cards_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Argument order must match the constructor, because each required() call infers its type from
     * the parameter in the same position.
     */
    public static CardsHomeBinding bind(View rootView) {
        return new CardsHomeBinding((ConstraintLayout) rootView,
                required(rootView, R.id.hub_back_button),
                required(rootView, R.id.hub_templates_tab),
                required(rootView, R.id.hub_backgrounds_tab),
                required(rootView, R.id.hub_view_pager),
                required(rootView, R.id.hub_create_button),
                required(rootView, R.id.hub_banner_layout),
                required(rootView, R.id.hub_banner_action),
                required(rootView, R.id.hub_banner_container));
    }

    /**
     * Returns the view with this id from under rootView, cast unchecked to the caller's type. It
     * throws NullPointerException naming the resource when the view is absent, so bind() never
     * passes null.
     */
    static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
