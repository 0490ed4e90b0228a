/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for its required
 * children, including a MaterialCardView and a RoundedImageView. inflate creates the tree from the
 * ColorIds.j0 layout, optionally adds it to a parent, and passes it to bind. bind looks up each
 * ResourceIds constant in a fixed order. It returns an instance built by the private constructor,
 * or it throws a NullPointerException naming the first id it could not find. All fields are final
 * and are set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * The type Photo card binding.
 */
public final class PhotoCardBinding {
  /**
   * Private and returned by getRoot; it is bind's argument, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The Material card view.
   */
  public final MaterialCardView materialCardView;

  /**
   * The Frame layout.
   */
  public final FrameLayout frameLayout;

  /**
   * The Image view.
   */
  public final ImageView imageView;

  /**
   * The Guideline.
   */
  public final Guideline guideline;

  /**
   * The Image view 2.
   */
  public final ImageView imageView2;

  /**
   * The Text view.
   */
  public final TextView textView;

  /**
   * The Text view 2.
   */
  public final TextView textView2;

  /**
   * The Rounded image view.
   */
  public final RoundedImageView roundedImageView;

  /**
   * The Text view 3.
   */
  public final TextView textView3;

  /**
   * The Text view 4.
   */
  public final TextView textView4;

  /**
   * The Text view 5.
   */
  public final TextView textView5;

  /**
   * Reached only from bind, after every view has passed its null check. The parameter order must
   * match that call, because several TextView parameters sit side by side.
   */
  private PhotoCardBinding(ConstraintLayout rootView,
      MaterialCardView materialCardView, FrameLayout frameLayout,
      ImageView imageView, Guideline guideline, ImageView imageView2,
      TextView textView, TextView textView2,
      RoundedImageView roundedImageView, TextView textView3,
      TextView textView4, TextView textView5) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.guideline = guideline;
    this.imageView2 = imageView2;
    this.textView = textView;
    this.textView2 = textView2;
    this.roundedImageView = roundedImageView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  /**
   * Gives callers the root, typed as ConstraintLayout, so they can attach it when inflate did not.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate photo card binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the photo card binding
   */
  public static PhotoCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout's root rather than
    // parent. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(ColorIds.j0, parent, false);
    // Requires a non-null parent whenever this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated trees face the same required-view checks as any tree passed to bind directly.
    return bind(root);
  }

  /**
   * Bind photo card binding.
   *
   * @param rootView the root view
   *
   * @return the photo card binding
   */
  public static PhotoCardBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves this block with id set to the lookup that failed, and the code after the
    // block turns it into the message.
    missingId: {
      id = ResourceIds.n;
      MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = ResourceIds.C;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.S2;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.K4;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.w6;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.A8;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.K8;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.L8;
      // The cast requires the view at this id to be a RoundedImageView. A plain ImageView there
      // throws ClassCastException, not the missing-view exception.
      RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundedImageView == null) {
        break missingId;
      }

      id = ResourceIds.Bb;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.Qc;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Checks run in this fixed order, so if both ResourceIds.Qc and ResourceIds.Cc are missing,
      // only Qc is named.
      id = ResourceIds.Cc;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PhotoCardBinding((ConstraintLayout) rootView, materialCardView, frameLayout,
          imageView, guideline, imageView2, textView, textView2, roundedImageView, textView3,
          textView4, textView5);
    }
    // Reached only through a break. getResourceName renders the failing id as package:type/entry
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
