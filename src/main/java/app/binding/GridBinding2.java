/*
 * Gives typed access to a layout whose root is a ConstraintLayout containing a GridView. inflate
 * builds the view tree from the layout resource and passes it to bind. bind finds the grid by id
 * beneath the root and returns the holder, or throws a NullPointerException naming the id when the
 * grid is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class GridBinding2 {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final GridView gridView;

  private GridBinding2(@NonNull ConstraintLayout rootView, @NonNull GridView gridView) {
    this.root = rootView;
    this.gridView = gridView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GridBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params, while
    // attaching is left to addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(ColorIds.grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new GridBinding2((ConstraintLayout) rootView, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
