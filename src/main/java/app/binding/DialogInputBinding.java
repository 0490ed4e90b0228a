/*
 * Turns the file name dialog's view tree into a typed holder of its four controls. inflate builds
 * the tree from the layout and passes it to bind. bind fetches each control through required,
 * which either returns the view or throws, so a returned binding never has a null field. Callers
 * keep the binding and use the public fields to reach the controls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Binding for the file name dialog (dialog_input.xml): a CardView root with the close button, the
 * name field, Skip and Save.
 */
public final class DialogInputBinding {
    private final CardView rootView;
    public final ImageView closeButton;
    public final EditText nameInput;
    public final TextView skipButton;
    public final TextView saveButton;

    private DialogInputBinding(CardView rootView, ImageView closeButton, EditText nameInput,
            TextView skipButton, TextView saveButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.nameInput = nameInput;
        this.skipButton = skipButton;
        this.saveButton = saveButton;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by hand below, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInputBinding bind(View rootView) {
        // Arguments run left to right: the CardView cast fails first on a wrong root, then the
        // first id missing in this order is the one named.
        return new DialogInputBinding((CardView) rootView,
                required(rootView, R.id.input_close_button),
                required(rootView, R.id.input_name),
                required(rootView, R.id.input_skip_button),
                required(rootView, R.id.input_save_button));
    }

    /**
     * T is inferred from the constructor parameter it feeds, so a view of the wrong type passes
     * here and fails with ClassCastException at the call in bind.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
