/*
 * Binds a full screen rooted in a ConstraintLayout: a frame and image, an editor container with
 * four CardViews, a panel, five EditText inputs, an avatar image, a NestedScrollView and six
 * TextView labels. inflate builds it from ColorIds.editorScreen, and one overload passes no
 * parent. bind resolves the twenty-one children in the order the fields are declared. A binding is
 * created only after every lookup succeeds, so each public field is non-null; the first id that
 * cannot be found aborts bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class EditorScreenBinding {
    private final ConstraintLayout root;
    /**
     * frame and image use the same ResourceIds entries as ContainerBinding's frame and
     * primaryImage. The lookup is scoped to the root passed to bind, so the same ids in another
     * layout do not clash.
     */
    public final FrameLayout frame;
    public final ImageView image;
    public final ConstraintLayout container;
    public final CardView cardFirst;
    public final CardView cardSecond;
    public final CardView cardThird;
    public final CardView cardFourth;
    /**
     * panel is found by ResourceIds.panelContainer, the id that ContainerBinding stores as
     * container. This class's own container field comes from ResourceIds.editorContainer.
     */
    public final ConstraintLayout panel;
    public final EditText inputFirst;
    public final EditText inputSecond;
    public final EditText inputThird;
    public final EditText inputFourth;
    public final EditText inputFifth;
    /**
     * avatar is bound from ResourceIds.iconImage, the same id that DynamicCardBinding binds as
     * icon. The field name differs, but the lookup is by id.
     */
    public final ImageView avatar;
    /**
     * Views meant to scroll inside scroll are still bound from the screen root here, not from
     * scroll.
     */
    public final NestedScrollView scroll;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final TextView labelFifth;
    public final TextView labelSixth;

    /**
     * Only stores references and runs solely from bind, where none of its twenty-two arguments can
     * be null.
     */
    private EditorScreenBinding(ConstraintLayout root, FrameLayout frame, ImageView image, ConstraintLayout container, CardView cardFirst, CardView cardSecond, CardView cardThird, CardView cardFourth, ConstraintLayout panel, EditText inputFirst, EditText inputSecond, EditText inputThird, EditText inputFourth, EditText inputFifth, ImageView avatar, NestedScrollView scroll, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth, TextView labelFifth, TextView labelSixth) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.container = container;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.panel = panel;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.inputFourth = inputFourth;
        this.inputFifth = inputFifth;
        this.avatar = avatar;
        this.scroll = scroll;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
    }

    public ConstraintLayout getRoot() { return root; }

    /**
     * Lookups run in field order, so if two ids are missing only the earlier one in this sequence
     * is reported. Example: a layout lacking both inputThird and editorLabelFirst fails on
     * inputThird.
     */
    public static EditorScreenBinding bind(View view) {
        int id = ResourceIds.frameContainer;
        // Each lookup reuses id, so the message built with getResourceName names the exact id that
        // failed, such as the frameContainer entry when the frame is absent.
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.mainImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorContainer;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorCardFirst;
        CardView cardFirst = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardFirst == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorCardSecond;
        CardView cardSecond = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardSecond == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorCardThird;
        CardView cardThird = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardThird == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorCardFourth;
        CardView cardFourth = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardFourth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.panelContainer;
        ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.inputFirst;
        // The inputs are cast to EditText, so a plain TextView at these ids fails with
        // ClassCastException even though EditText is a TextView subclass.
        EditText inputFirst = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputFirst == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.inputSecond;
        EditText inputSecond = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputSecond == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.inputThird;
        EditText inputThird = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputThird == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.inputFourth;
        EditText inputFourth = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputFourth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.inputFifth;
        EditText inputFifth = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputFifth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.iconImage;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(view, id);
        if (avatar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.scrollView;
        NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scroll == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelFirst;
        TextView labelFirst = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFirst == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelSecond;
        TextView labelSecond = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelSecond == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelThird;
        TextView labelThird = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelThird == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelFourth;
        TextView labelFourth = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFourth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelFifth;
        TextView labelFifth = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFifth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.editorLabelSixth;
        TextView labelSixth = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelSixth == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // The root cast happens only here, after all children are found, so a missing child is
        // reported even when the root is not a ConstraintLayout.
        return new EditorScreenBinding((ConstraintLayout) view, frame, image, container, cardFirst, cardSecond, cardThird, cardFourth, panel, inputFirst, inputSecond, inputThird, inputFourth, inputFifth, avatar, scroll, labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth);
    }

    /**
     * Passes a null parent and no attach, so the root's own layout attributes have no parent to be
     * resolved against, and the caller adds getRoot() wherever it is needed.
     */
    public static EditorScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the screen root itself rather
        // than parent. Attaching happens on the next line only when asked for, and it needs a
        // non-null parent.
        View v = inflater.inflate(ColorIds.editorScreen, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
