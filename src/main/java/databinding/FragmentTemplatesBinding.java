/*
 * Holds the views of fragment_templates found by id, built either by inflate() from the layout or
 * by bind() on an existing tree. bind() casts the root to LinearLayout and looks up fifteen
 * templates_ ids through this class's own required(). It passes them to the private constructor in
 * parameter order, which is the only thing that decides which id reaches which field. To learn
 * which view a field holds, read the id passed in the same position in bind(), not the field's
 * name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed handles to the home Templates tab (fragment_templates): the camera and gallery buttons in
 * badgeCard, the six maker shortcuts in infoCard, the category button row and the category list.
 * bind() builds an instance only when every view is present, so no field is null.
 */
public final class FragmentTemplatesBinding {
    private final LinearLayout rootView;

    public final MaterialCardView badgeCard;
    /**
     * Holds the templates_camera view.
     */
    public final TextView footerContainer;
    /**
     * Holds the templates_gallery view.
     */
    public final TextView footerPanel;
    public final MaterialCardView infoCard;
    /**
     * bottomSection, badgeContainer, detailContainer, actionPanel, summaryContainer and
     * actionContainer hold, in that order, the templates_cards, stamps, invitations, letterheads,
     * flyers and invoices views.
     */
    public final TextView bottomSection;
    public final TextView badgeContainer;
    public final TextView detailContainer;
    public final TextView actionPanel;
    public final TextView summaryContainer;
    public final TextView actionContainer;
    public final MaterialCardView summaryCard;
    public final HorizontalScrollView scrollContent;
    public final LinearLayout summaryRow;
    /**
     * A ProgressBar, bound to templates_badge_row.
     */
    public final ProgressBar badgeRow;
    public final RecyclerView itemList;

    private FragmentTemplatesBinding(LinearLayout rootView, MaterialCardView badgeCard,
            TextView footerContainer, TextView footerPanel, MaterialCardView infoCard,
            TextView bottomSection, TextView badgeContainer, TextView detailContainer,
            TextView actionPanel, TextView summaryContainer, TextView actionContainer,
            MaterialCardView summaryCard, HorizontalScrollView scrollContent, LinearLayout summaryRow,
            ProgressBar badgeRow, RecyclerView itemList) {
        this.rootView = rootView;
        this.badgeCard = badgeCard;
        this.footerContainer = footerContainer;
        this.footerPanel = footerPanel;
        this.infoCard = infoCard;
        this.bottomSection = bottomSection;
        this.badgeContainer = badgeContainer;
        this.detailContainer = detailContainer;
        this.actionPanel = actionPanel;
        this.summaryContainer = summaryContainer;
        this.actionContainer = actionContainer;
        this.summaryCard = summaryCard;
        this.scrollContent = scrollContent;
        this.summaryRow = summaryRow;
        this.badgeRow = badgeRow;
        this.itemList = itemList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTemplatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false even when a parent is given, so the parent only shapes the layout
     * params. Attaching happens through addView, which throws on a null parent.
     */
    public static FragmentTemplatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_templates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Positional: the n-th required() result fills the n-th constructor parameter after the root,
     * and its type is inferred from that parameter. Reordering ids without reordering parameters
     * either throws ClassCastException, for example a TextView id landing where a MaterialCardView
     * is expected, or silently swaps two same-typed fields such as footerContainer and
     * footerPanel.
     */
    public static FragmentTemplatesBinding bind(View rootView) {
        return new FragmentTemplatesBinding((LinearLayout) rootView,
                required(rootView, R.id.templates_badge_card),
                required(rootView, R.id.templates_camera),
                required(rootView, R.id.templates_gallery),
                required(rootView, R.id.templates_info_card),
                required(rootView, R.id.templates_cards),
                required(rootView, R.id.templates_stamps),
                required(rootView, R.id.templates_invitations),
                required(rootView, R.id.templates_letterheads),
                required(rootView, R.id.templates_flyers),
                required(rootView, R.id.templates_invoices),
                required(rootView, R.id.templates_summary_card),
                required(rootView, R.id.templates_scroll_content),
                required(rootView, R.id.templates_summary_row),
                required(rootView, R.id.templates_badge_row),
                required(rootView, R.id.templates_item_list));
    }

    /**
     * The same lookup as in the other bindings, kept here as this class's own copy. It finds id
     * under rootView, returns the view cast to the caller's type, and throws NullPointerException
     * with the resource name when the view is absent.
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
