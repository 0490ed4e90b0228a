/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding six TextViews and one
 * divider View. inflate builds the tree from the layout resource and passes it to bind. bind finds
 * each child by id beneath the root in a fixed order, then either returns the holder or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class TextItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView statusView;

  /**
   * Typed as plain View, so any view class under the divider id satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView descriptionView;

  private TextItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView priceView, @NonNull TextView dateView,
      @NonNull TextView statusView, @NonNull View dividerView, @NonNull TextView descriptionView) {
    this.root = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.dividerView = dividerView;
    this.descriptionView = descriptionView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent supply layout params only, and addView does the attaching,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(ColorIds.textItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = ResourceIds.textItemTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.textItemSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.textItemPrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.textItemDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ResourceIds.textItemStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ResourceIds.textItemDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.textItemDescription;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Six of the seven child arguments are TextViews, so reordering them here or in the
      // constructor compiles yet puts views in the wrong fields. The root cast runs only after all
      // lookups succeed, so a root of another class throws ClassCastException rather than the
      // missing-id exception.
      return new TextItemBinding((ConstraintLayout) rootView, titleView, subtitleView, priceView,
          dateView, statusView, dividerView, descriptionView);
    }
    // If the date view is missing, id holds ResourceIds.textItemDate. The title, subtitle and
    // price already found are dropped, and the status, divider and description lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
