/*
 * Holds the views of the home screen's content, found by id under the included layout's root. It
 * is not inflated on its own: ActivityMainBinding.bind finds the included view by app_bar_main and
 * passes it to bind(). bind() casts it to ConstraintLayout and looks up each child through
 * required(). ActivityMainBinding imports that same required(), so its failure rule holds for both
 * home screen bindings.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Typed handles to the home screen's content (app_bar_main, included by activity_main): the app
 * bar buttons, the four tab buttons, the tab pager and the bottom banner. bind() builds an
 * instance only when every view is present, so no field is null.
 */
public final class AppBarMainBinding {
    private final ConstraintLayout rootView;

    public final ImageView menuButton;
    public final ImageView goPremium;
    public final TextView templatesButton;
    public final TextView logosButton;
    public final TextView draftsBtn;
    public final TextView myCreationsButton;
    public final ViewPager2 viewPager;
    public final ImageView createButton;
    public final LinearLayout bannerLayout;
    public final TextView removeAdsButton;
    public final FrameLayout bannerContainer;

    private AppBarMainBinding(ConstraintLayout rootView, ImageView menuButton, ImageView goPremium,
            TextView templatesButton, TextView logosButton, TextView draftsBtn, TextView myCreationsButton,
            ViewPager2 viewPager, ImageView createButton, LinearLayout bannerLayout, TextView removeAdsButton,
            FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.goPremium = goPremium;
        this.templatesButton = templatesButton;
        this.logosButton = logosButton;
        this.draftsBtn = draftsBtn;
        this.myCreationsButton = myCreationsButton;
        this.viewPager = viewPager;
        this.createButton = createButton;
        this.bannerLayout = bannerLayout;
        this.removeAdsButton = removeAdsButton;
        this.bannerContainer = bannerContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** rootView is the included layout's root (the include's id, app_bar_main). */
    public static AppBarMainBinding bind(View rootView) {
        // Each required() call takes its view type from the matching constructor parameter, so the
        // id order here must follow the parameter order exactly.
        return new AppBarMainBinding((ConstraintLayout) rootView,
                required(rootView, R.id.menu_button),
                required(rootView, R.id.go_premium),
                required(rootView, R.id.templates_button),
                required(rootView, R.id.logos_button),
                required(rootView, R.id.drafts_btn),
                required(rootView, R.id.my_creations_button),
                required(rootView, R.id.view_pager),
                required(rootView, R.id.create_button),
                required(rootView, R.id.banner_layout),
                required(rootView, R.id.remove_ads_button),
                required(rootView, R.id.banner_container));
    }

    /**
     * The generic lookup behind every field: it searches under rootView for id and returns the
     * view cast to whatever type the caller expects. The cast is unchecked, so a wrong type
     * surfaces as ClassCastException in the caller. When nothing has that id, it throws
     * NullPointerException carrying the id's resource name, one of the form
     * package:id/menu_button, instead of returning null.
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
