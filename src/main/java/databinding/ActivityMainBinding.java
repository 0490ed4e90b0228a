/*
 * Wraps the inflated activity_main tree in an object whose fields point at its views, found once
 * by id. inflate() builds the tree from the layout and hands its root to bind(). bind() looks up
 * each id through the required() helper imported from AppBarMainBinding and passes the views, in
 * constructor order, to the private constructor. The nested app bar gets its own
 * AppBarMainBinding, built from the view that carries the include's id. A missing id stops bind()
 * with a NullPointerException naming that id, so no half-filled binding is ever returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import static databinding.AppBarMainBinding.required;

/**
 * Typed handles to the home screen (activity_main): its content ([appBarMain]) and the side menu
 * with its entries, the language flag and the version label. bind() builds an instance only when
 * every view is present, so no field is null.
 */
public final class ActivityMainBinding {
    /**
     * Private; callers reach it through getRoot(), typed as the layout's root FrameLayout.
     */
    private final FrameLayout rootView;

    /**
     * Built by AppBarMainBinding.bind on the included view, so the app bar's own views are checked
     * for presence as well.
     */
    public final AppBarMainBinding appBarMain;
    public final LinearLayout menuLayout;
    public final ImageView menuBack;
    public final TextView menuPremium;
    public final TextView menuTemplates;
    public final TextView menuLogos;
    public final TextView menuDrafts;
    public final TextView menuMyCreations;
    public final LinearLayout menuLanguage;
    public final ImageView flagImage;
    public final TextView menuShare;
    public final TextView menuFeedback;
    public final TextView menuPrivacy;
    public final TextView menuMoreApps;
    public final TextView versionText;

    private ActivityMainBinding(FrameLayout rootView, AppBarMainBinding appBarMain, LinearLayout menuLayout,
            ImageView menuBack, TextView menuPremium, TextView menuTemplates, TextView menuLogos,
            TextView menuDrafts, TextView menuMyCreations, LinearLayout menuLanguage, ImageView flagImage,
            TextView menuShare, TextView menuFeedback, TextView menuPrivacy, TextView menuMoreApps,
            TextView versionText) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.menuLayout = menuLayout;
        this.menuBack = menuBack;
        this.menuPremium = menuPremium;
        this.menuTemplates = menuTemplates;
        this.menuLogos = menuLogos;
        this.menuDrafts = menuDrafts;
        this.menuMyCreations = menuMyCreations;
        this.menuLanguage = menuLanguage;
        this.flagImage = flagImage;
        this.menuShare = menuShare;
        this.menuFeedback = menuFeedback;
        this.menuPrivacy = menuPrivacy;
        this.menuMoreApps = menuMoreApps;
        this.versionText = versionText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Arguments are matched to the constructor's parameters by position, and each required() call
     * infers its view type from that parameter. An id in the wrong slot still compiles but throws
     * ClassCastException here when the view found is of another class. The root itself must be a
     * FrameLayout, or the first cast fails.
     */
    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((FrameLayout) rootView,
                AppBarMainBinding.bind(required(rootView, R.id.app_bar_main)),
                required(rootView, R.id.menu_layout),
                required(rootView, R.id.menu_back),
                required(rootView, R.id.menu_premium),
                required(rootView, R.id.menu_templates),
                required(rootView, R.id.menu_logos),
                required(rootView, R.id.menu_drafts),
                required(rootView, R.id.menu_my_creations),
                required(rootView, R.id.menu_language),
                required(rootView, R.id.flag_image),
                required(rootView, R.id.menu_share),
                required(rootView, R.id.menu_feedback),
                required(rootView, R.id.menu_privacy),
                required(rootView, R.id.menu_more_apps),
                required(rootView, R.id.version_text));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent only supplies layout
     * params, and attaching is done by hand afterward. With attachToParent true and a null parent,
     * addView throws.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
