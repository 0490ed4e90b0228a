package databinding;

import static databinding.CardsHomeBinding.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Typed handles to the background remover's result screen (activity_remover_and_results): the
 * close button, the picture, the Remove and Save buttons (Save hidden until a result exists) and
 * the loading layer over them all. bind() builds an instance only when every view is present, so
 * no field is null.
 */
public final class ActivityRemoverAndResultsBinding {
    private final FrameLayout rootView;

    public final ImageView btnClose;
    public final ImageView ivImage;
    public final FrameLayout loadingView;
    public final TextView btnRemove;
    public final TextView btnSave;

    private ActivityRemoverAndResultsBinding(FrameLayout rootView, ImageView btnClose,
            ImageView ivImage, FrameLayout loadingView, TextView btnRemove, TextView btnSave) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivImage = ivImage;
        this.loadingView = loadingView;
        this.btnRemove = btnRemove;
        this.btnSave = btnSave;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRemoverAndResultsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRemoverAndResultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_remover_and_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRemoverAndResultsBinding bind(View rootView) {
        return new ActivityRemoverAndResultsBinding((FrameLayout) rootView,
                required(rootView, R.id.btnClose),
                required(rootView, R.id.ivImage),
                required(rootView, R.id.loadingView),
                required(rootView, R.id.btnRemove),
                required(rootView, R.id.btnSave));
    }
}
