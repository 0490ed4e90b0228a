/*
 * Gives typed access to a card layout whose root is a MaterialCardView holding two
 * ConstraintLayouts, an ImageView, a DynamicTemplateView, a ProgressBar and an AppCompatImageView.
 * inflate builds the tree from the layout resource and passes it to bind. bind finds six children
 * by id beneath the root in a fixed order, then returns the holder or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DynamicTemplateView;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class TemplateCardBinding2 {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final DynamicTemplateView template;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView iconImage;

  private TemplateCardBinding2(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView image, @NonNull DynamicTemplateView template,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView iconImage) {
    this.root = rootView;
    this.layout = layout;
    this.image = image;
    this.template = template;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static TemplateCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent supply layout params only, and addView does the attaching,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(ColorIds.templateCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateCardBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.templateLayout;
      // layout and contentLayout share the ConstraintLayout type but come from different ids, so
      // swapping the two ids would compile and still bind the wrong containers.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.templateImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.templateView;
      // The view under this id must be a DynamicTemplateView or a subclass of it. A view of
      // another class with this id throws ClassCastException at this assignment rather than
      // reaching the missing-id path.
      DynamicTemplateView template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }

      id = ResourceIds.templateContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.templateProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.templateIconImage;
      // This local is typed AppCompatImageView, narrower than image's ImageView, so a plain
      // ImageView under this id would fail the cast.
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a root that is not a
      // MaterialCardView throws ClassCastException instead of the missing-id exception.
      return new TemplateCardBinding2((MaterialCardView) rootView, layout, image, template,
          contentLayout, progressBar, iconImage);
    }
    // If the progress bar is missing, id holds ResourceIds.templateProgressBar, the icon lookup
    // never runs, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
