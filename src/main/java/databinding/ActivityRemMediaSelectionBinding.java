package databinding;

import static databinding.CardsHomeBinding.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Typed handles to the background remover's first screen (activity_rem_media_selection): the back
 * button, the sample picture and the button that opens the gallery. bind() builds an instance only
 * when every view is present, so no field is null.
 */
public final class ActivityRemMediaSelectionBinding {
    private final LinearLayout rootView;

    public final ImageView backButton;
    public final ImageView previewImage;
    public final TextView selectImageButton;

    private ActivityRemMediaSelectionBinding(LinearLayout rootView, ImageView backButton,
            ImageView previewImage, TextView selectImageButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.previewImage = previewImage;
        this.selectImageButton = selectImageButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRemMediaSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRemMediaSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rem_media_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRemMediaSelectionBinding bind(View rootView) {
        return new ActivityRemMediaSelectionBinding((LinearLayout) rootView,
                required(rootView, R.id.backButton),
                required(rootView, R.id.previewImage),
                required(rootView, R.id.selectImageButton));
    }
}
