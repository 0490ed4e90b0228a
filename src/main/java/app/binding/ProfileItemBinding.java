/*
 * Binds a profile row whose ConstraintLayout root holds an image, a nested ConstraintLayout of
 * content, two texts and two icons. bind locates these six by id beneath the root, treating the
 * nested content layout as just another descendant to search. It constructs the binding only once
 * every lookup succeeds, and the inflate overloads create the view tree and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ProfileItemBinding {
    /**
     * Exposed through getRoot; it is a different view from profileContent, which is a
     * ConstraintLayout found inside it.
     */
    private final ConstraintLayout rootView;

    public final ImageView profileImage;
    public final ConstraintLayout profileContent;
    public final TextView profileFirstText;
    public final TextView profileSecondText;
    public final ImageView profileFirstIcon;
    public final ImageView profileSecondIcon;

    private ProfileItemBinding(ConstraintLayout rootView, ImageView profileImage, ConstraintLayout profileContent, TextView profileFirstText, TextView profileSecondText, ImageView profileFirstIcon, ImageView profileSecondIcon) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.profileContent = profileContent;
        this.profileFirstText = profileFirstText;
        this.profileSecondText = profileSecondText;
        this.profileFirstIcon = profileFirstIcon;
        this.profileSecondIcon = profileSecondIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * On the first null lookup, control drops out of the nested ifs to the throw, with id still
     * holding that lookup's resource. If profileImage through profileSecondText resolve and
     * profileFirstIcon does not, the exception names ResourceIds.profileFirstIcon, and
     * profileSecondIcon is never searched.
     */
    public static ProfileItemBinding bind(View rootView) {
        int id = ResourceIds.profileImage;
        ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
        if (profileImage != null) {
            id = ResourceIds.profileContent;
            ConstraintLayout profileContent = ViewBindings.findChildViewById(rootView, id);
            if (profileContent != null) {
                id = ResourceIds.profileFirstText;
                TextView profileFirstText = ViewBindings.findChildViewById(rootView, id);
                if (profileFirstText != null) {
                    id = ResourceIds.profileSecondText;
                    TextView profileSecondText = ViewBindings.findChildViewById(rootView, id);
                    if (profileSecondText != null) {
                        id = ResourceIds.profileFirstIcon;
                        ImageView profileFirstIcon = ViewBindings.findChildViewById(rootView, id);
                        if (profileFirstIcon != null) {
                            id = ResourceIds.profileSecondIcon;
                            ImageView profileSecondIcon = ViewBindings.findChildViewById(rootView, id);
                            if (profileSecondIcon != null) {
                                return new ProfileItemBinding((ConstraintLayout) rootView, profileImage, profileContent, profileFirstText, profileSecondText, profileFirstIcon, profileSecondIcon);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since every success path returns earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from its layout attributes until
     * it is added to a container.
     */
    public static ProfileItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so the returned view is the row root. Attaching, if
        // requested, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.profileItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
