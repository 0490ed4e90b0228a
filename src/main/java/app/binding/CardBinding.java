/*
 * Looks up a fixed set of descendant views of an inflated card layout by resource id and keeps
 * each one in a public final field, so callers reach views directly instead of searching the tree
 * again. The static bind method does every lookup in field order, throws a NullPointerException
 * naming the first id it cannot find, and only after all succeed passes the references to the
 * private constructor. The root is kept separately and must be a ConstraintLayout. Nothing
 * re-queries the tree later, so the fields reflect the hierarchy as it was when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ResourceIds;

/**
 * Instances come only from bind, since the constructor is private; the fields cannot be
 * reassigned, but they reference the live views in the tree, so changes made through a field show
 * on screen.
 */
public final class CardBinding {
    /**
     * Holds the same object passed to bind, cast to ConstraintLayout; every other field is a
     * descendant of it, because the lookups in bind search below the root and never match the root
     * itself.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field holds the view bind found for one id, and its declared type is what the
     * lookup result is cast to at assignment, so a layout whose view with that id is of an
     * unrelated class fails inside bind with ClassCastException rather than at first use.
     */
    public final CardView cardView1;
    public final ImageView imageView1;
    public final FrameLayout frameLayout;
    public final ImageView imageView2;
    /**
     * MaterialCardView extends CardView, so these two fields accept only the Material subclass; a
     * plain CardView carrying either of these ids fails the cast at assignment in bind.
     */
    public final MaterialCardView materialCardView1;
    public final MaterialCardView materialCardView2;
    public final CardView cardView2;
    public final TextView textView1;
    public final CardView cardView3;
    public final TextView textView2;
    public final ConstraintLayout constraintLayout1;
    public final CardView cardView4;
    public final TextView textView3;
    public final TextView textView4;
    /**
     * Only the widget is bound; no adapter or layout manager is attached anywhere in this class,
     * so code using the binding must set both before the list can show items.
     */
    public final RecyclerView recyclerView;
    public final CardView cardView5;
    public final ConstraintLayout constraintLayout2;
    public final CardView cardView6;
    public final TextView textView5;
    /**
     * Declared as plain View, so whatever class carries this id satisfies the lookup; bind checks
     * only that the id exists under the root.
     */
    public final View dividerView;
    public final CardView cardView7;
    public final ImageView imageView3;
    public final TextView textView6;
    public final CardView cardView8;
    public final TextView textView7;
    public final TextView textView8;
    /**
     * textView7 through textView24 form a run of eighteen fields of identical type, which makes
     * their relative order matter in the constructor call at the end of bind.
     */
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final TextView textView20;
    public final TextView textView21;
    public final TextView textView22;
    public final TextView textView23;
    public final TextView textView24;

    /**
     * Takes its arguments positionally in field order and assigns them without checks. Since 24
     * parameters are TextView, 8 are CardView and 3 are ImageView, swapping two of the same type
     * still compiles and silently binds the wrong views, so a new view must be added at the same
     * position in the field list, this parameter list, the assignments and the call at the end of
     * bind.
     */
    private CardBinding(
            ConstraintLayout rootView,
            CardView cardView1,
            ImageView imageView1,
            FrameLayout frameLayout,
            ImageView imageView2,
            MaterialCardView materialCardView1,
            MaterialCardView materialCardView2,
            CardView cardView2,
            TextView textView1,
            CardView cardView3,
            TextView textView2,
            ConstraintLayout constraintLayout1,
            CardView cardView4,
            TextView textView3,
            TextView textView4,
            RecyclerView recyclerView,
            CardView cardView5,
            ConstraintLayout constraintLayout2,
            CardView cardView6,
            TextView textView5,
            View dividerView,
            CardView cardView7,
            ImageView imageView3,
            TextView textView6,
            CardView cardView8,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            TextView textView10,
            TextView textView11,
            TextView textView12,
            TextView textView13,
            TextView textView14,
            TextView textView15,
            TextView textView16,
            TextView textView17,
            TextView textView18,
            TextView textView19,
            TextView textView20,
            TextView textView21,
            TextView textView22,
            TextView textView23,
            TextView textView24
    ) {
        // No argument is null-checked here; non-null values are guaranteed only because bind
        // throws before reaching the constructor when any lookup fails.
        this.rootView = rootView;
        // Each parameter is stored in the field of the same name, so the mapping here is by name;
        // only the call site in bind relies on position.
        this.cardView1 = cardView1;
        this.imageView1 = imageView1;
        this.frameLayout = frameLayout;
        this.imageView2 = imageView2;
        this.materialCardView1 = materialCardView1;
        this.materialCardView2 = materialCardView2;
        this.cardView2 = cardView2;
        this.textView1 = textView1;
        this.cardView3 = cardView3;
        this.textView2 = textView2;
        this.constraintLayout1 = constraintLayout1;
        this.cardView4 = cardView4;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.recyclerView = recyclerView;
        this.cardView5 = cardView5;
        this.constraintLayout2 = constraintLayout2;
        this.cardView6 = cardView6;
        this.textView5 = textView5;
        this.dividerView = dividerView;
        this.cardView7 = cardView7;
        this.imageView3 = imageView3;
        this.textView6 = textView6;
        this.cardView8 = cardView8;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
    }

    /**
     * Requires root to be a ConstraintLayout that contains each of the 42 ids somewhere below it.
     * Lookups run one at a time in field order and the first failure ends the call: if card1 is
     * found but cardImage1 is not, the second check throws with "Missing required view with ID: "
     * followed by the resource name of cardImage1, and the remaining 40 lookups never run. With
     * every id present and a root of the right type, each call returns a new binding; nothing is
     * cached.
     */
    public static CardBinding bind(View root) {
        // The id is held in a local so the same value feeds both the lookup and the error message
        // built from it.
        final int cardView1Id = ResourceIds.card1;
        // findChildViewById searches the root's descendants at any depth but skips the root
        // itself, returning null when nothing matches; its generic result is cast to CardView
        // here, at the assignment.
        CardView cardView1 = ViewBindings.findChildViewById(root, cardView1Id);
        // A null result means the layout lacks this id below the root; the check stops binding
        // before a missing view could reach a public field as null.
        if (cardView1 == null) {
            // getResourceName turns the numeric id into a readable name of the form
            // package:type/entry for the message; if the id itself is unknown to these resources
            // it throws Resources.NotFoundException instead, replacing the NullPointerException
            // below.
            String missingField = root.getResources().getResourceName(cardView1Id);
            // The failure is reported as an unchecked NullPointerException, so callers need no
            // throws clause and must catch that type explicitly if they want to recover from an
            // incomplete layout.
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int imageView1Id = ResourceIds.cardImage1;
        // Every block from here to the end of bind repeats the same find, null check, name lookup
        // and throw for one id; only the id constant and the cast type change.
        ImageView imageView1 = ViewBindings.findChildViewById(root, imageView1Id);
        if (imageView1 == null) {
            String missingField = root.getResources().getResourceName(imageView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int frameLayoutId = ResourceIds.cardFrame;
        FrameLayout frameLayout = ViewBindings.findChildViewById(root, frameLayoutId);
        if (frameLayout == null) {
            String missingField = root.getResources().getResourceName(frameLayoutId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int imageView2Id = ResourceIds.cardImage2;
        ImageView imageView2 = ViewBindings.findChildViewById(root, imageView2Id);
        if (imageView2 == null) {
            String missingField = root.getResources().getResourceName(imageView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int materialCardView1Id = ResourceIds.materialCard1;
        MaterialCardView materialCardView1 = ViewBindings.findChildViewById(root, materialCardView1Id);
        if (materialCardView1 == null) {
            String missingField = root.getResources().getResourceName(materialCardView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int materialCardView2Id = ResourceIds.materialCard2;
        MaterialCardView materialCardView2 = ViewBindings.findChildViewById(root, materialCardView2Id);
        if (materialCardView2 == null) {
            String missingField = root.getResources().getResourceName(materialCardView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView2Id = ResourceIds.card2;
        CardView cardView2 = ViewBindings.findChildViewById(root, cardView2Id);
        if (cardView2 == null) {
            String missingField = root.getResources().getResourceName(cardView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView1Id = ResourceIds.cardText1;
        TextView textView1 = ViewBindings.findChildViewById(root, textView1Id);
        if (textView1 == null) {
            String missingField = root.getResources().getResourceName(textView1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView3Id = ResourceIds.card3;
        CardView cardView3 = ViewBindings.findChildViewById(root, cardView3Id);
        if (cardView3 == null) {
            String missingField = root.getResources().getResourceName(cardView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView2Id = ResourceIds.detailText1;
        TextView textView2 = ViewBindings.findChildViewById(root, textView2Id);
        if (textView2 == null) {
            String missingField = root.getResources().getResourceName(textView2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // This ConstraintLayout is a separate descendant found by its own id, not rootView;
        // because the search never matches the root, an id carried only by the root would make
        // this lookup fail.
        final int constraintLayout1Id = ResourceIds.cardLayout1;
        ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(root, constraintLayout1Id);
        if (constraintLayout1 == null) {
            String missingField = root.getResources().getResourceName(constraintLayout1Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView4Id = ResourceIds.card4;
        CardView cardView4 = ViewBindings.findChildViewById(root, cardView4Id);
        if (cardView4 == null) {
            String missingField = root.getResources().getResourceName(cardView4Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView3Id = ResourceIds.cardText3;
        TextView textView3 = ViewBindings.findChildViewById(root, textView3Id);
        if (textView3 == null) {
            String missingField = root.getResources().getResourceName(textView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView4Id = ResourceIds.cardText4;
        TextView textView4 = ViewBindings.findChildViewById(root, textView4Id);
        if (textView4 == null) {
            String missingField = root.getResources().getResourceName(textView4Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int recyclerViewId = ResourceIds.cardRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, recyclerViewId);
        if (recyclerView == null) {
            String missingField = root.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView5Id = ResourceIds.card5;
        CardView cardView5 = ViewBindings.findChildViewById(root, cardView5Id);
        if (cardView5 == null) {
            String missingField = root.getResources().getResourceName(cardView5Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int constraintLayout2Id = ResourceIds.cardLayout2;
        ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(root, constraintLayout2Id);
        if (constraintLayout2 == null) {
            String missingField = root.getResources().getResourceName(constraintLayout2Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView6Id = ResourceIds.card6;
        CardView cardView6 = ViewBindings.findChildViewById(root, cardView6Id);
        if (cardView6 == null) {
            String missingField = root.getResources().getResourceName(cardView6Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView5Id = ResourceIds.cardText5;
        TextView textView5 = ViewBindings.findChildViewById(root, textView5Id);
        if (textView5 == null) {
            String missingField = root.getResources().getResourceName(textView5Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int dividerViewId = ResourceIds.cardDivider;
        // Because the target type is View, the assignment cast succeeds for any found view; this
        // block can fail only on a missing id.
        View dividerView = ViewBindings.findChildViewById(root, dividerViewId);
        if (dividerView == null) {
            String missingField = root.getResources().getResourceName(dividerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView7Id = ResourceIds.card7;
        CardView cardView7 = ViewBindings.findChildViewById(root, cardView7Id);
        if (cardView7 == null) {
            String missingField = root.getResources().getResourceName(cardView7Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int imageView3Id = ResourceIds.cardImage3;
        ImageView imageView3 = ViewBindings.findChildViewById(root, imageView3Id);
        if (imageView3 == null) {
            String missingField = root.getResources().getResourceName(imageView3Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView6Id = ResourceIds.cardText6;
        TextView textView6 = ViewBindings.findChildViewById(root, textView6Id);
        if (textView6 == null) {
            String missingField = root.getResources().getResourceName(textView6Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int cardView8Id = ResourceIds.card8;
        CardView cardView8 = ViewBindings.findChildViewById(root, cardView8Id);
        if (cardView8 == null) {
            String missingField = root.getResources().getResourceName(cardView8Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView7Id = ResourceIds.cardText7;
        TextView textView7 = ViewBindings.findChildViewById(root, textView7Id);
        if (textView7 == null) {
            String missingField = root.getResources().getResourceName(textView7Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView8Id = ResourceIds.cardText8;
        TextView textView8 = ViewBindings.findChildViewById(root, textView8Id);
        if (textView8 == null) {
            String missingField = root.getResources().getResourceName(textView8Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView9Id = ResourceIds.cardText9;
        TextView textView9 = ViewBindings.findChildViewById(root, textView9Id);
        if (textView9 == null) {
            String missingField = root.getResources().getResourceName(textView9Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView10Id = ResourceIds.cardText10;
        TextView textView10 = ViewBindings.findChildViewById(root, textView10Id);
        if (textView10 == null) {
            String missingField = root.getResources().getResourceName(textView10Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView11Id = ResourceIds.cardText11;
        TextView textView11 = ViewBindings.findChildViewById(root, textView11Id);
        if (textView11 == null) {
            String missingField = root.getResources().getResourceName(textView11Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView12Id = ResourceIds.cardText12;
        TextView textView12 = ViewBindings.findChildViewById(root, textView12Id);
        if (textView12 == null) {
            String missingField = root.getResources().getResourceName(textView12Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView13Id = ResourceIds.cardText13;
        TextView textView13 = ViewBindings.findChildViewById(root, textView13Id);
        if (textView13 == null) {
            String missingField = root.getResources().getResourceName(textView13Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView14Id = ResourceIds.cardText14;
        TextView textView14 = ViewBindings.findChildViewById(root, textView14Id);
        if (textView14 == null) {
            String missingField = root.getResources().getResourceName(textView14Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView15Id = ResourceIds.cardText15;
        TextView textView15 = ViewBindings.findChildViewById(root, textView15Id);
        if (textView15 == null) {
            String missingField = root.getResources().getResourceName(textView15Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView16Id = ResourceIds.cardText16;
        TextView textView16 = ViewBindings.findChildViewById(root, textView16Id);
        if (textView16 == null) {
            String missingField = root.getResources().getResourceName(textView16Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView17Id = ResourceIds.cardText17;
        TextView textView17 = ViewBindings.findChildViewById(root, textView17Id);
        if (textView17 == null) {
            String missingField = root.getResources().getResourceName(textView17Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView18Id = ResourceIds.cardText18;
        TextView textView18 = ViewBindings.findChildViewById(root, textView18Id);
        if (textView18 == null) {
            String missingField = root.getResources().getResourceName(textView18Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView19Id = ResourceIds.cardText19;
        TextView textView19 = ViewBindings.findChildViewById(root, textView19Id);
        if (textView19 == null) {
            String missingField = root.getResources().getResourceName(textView19Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView20Id = ResourceIds.cardText20;
        TextView textView20 = ViewBindings.findChildViewById(root, textView20Id);
        if (textView20 == null) {
            String missingField = root.getResources().getResourceName(textView20Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView21Id = ResourceIds.cardText21;
        TextView textView21 = ViewBindings.findChildViewById(root, textView21Id);
        if (textView21 == null) {
            String missingField = root.getResources().getResourceName(textView21Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView22Id = ResourceIds.cardText22;
        TextView textView22 = ViewBindings.findChildViewById(root, textView22Id);
        if (textView22 == null) {
            String missingField = root.getResources().getResourceName(textView22Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        final int textView23Id = ResourceIds.cardText23;
        TextView textView23 = ViewBindings.findChildViewById(root, textView23Id);
        if (textView23 == null) {
            String missingField = root.getResources().getResourceName(textView23Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // Last lookup; reaching the return below means all 42 ids were found with the expected
        // types.
        final int textView24Id = ResourceIds.cardText24;
        TextView textView24 = ViewBindings.findChildViewById(root, textView24Id);
        if (textView24 == null) {
            String missingField = root.getResources().getResourceName(textView24Id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        // The root is cast only after every child lookup, so a layout missing a child is reported
        // by the NullPointerException above even when its root is also of the wrong type; a root
        // that is not a ConstraintLayout but has all children fails here with ClassCastException.
        return new CardBinding(
                (ConstraintLayout) root,
                cardView1,
                imageView1,
                frameLayout,
                imageView2,
                materialCardView1,
                materialCardView2,
                cardView2,
                textView1,
                cardView3,
                textView2,
                constraintLayout1,
                cardView4,
                textView3,
                textView4,
                recyclerView,
                cardView5,
                constraintLayout2,
                cardView6,
                textView5,
                dividerView,
                cardView7,
                imageView3,
                textView6,
                cardView8,
                textView7,
                textView8,
                textView9,
                textView10,
                textView11,
                textView12,
                textView13,
                textView14,
                textView15,
                textView16,
                textView17,
                textView18,
                textView19,
                textView20,
                textView21,
                textView22,
                textView23,
                textView24
        );
    }
}
