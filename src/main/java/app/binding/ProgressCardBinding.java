/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for its required
 * children, among them a CardView and a ProgressView. inflate builds the tree from the ColorIds.q
 * layout and forwards it to bind, adding it to a parent first if asked. bind checks each
 * ResourceIds constant in a fixed order. It constructs an instance only when all are present, and
 * otherwise throws a NullPointerException naming the first missing id. Fields are final and set
 * once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.skydoves.progressview.ProgressView;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * The type Progress card binding.
 */
public final class ProgressCardBinding {
  /**
   * Private and returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The Constraint layout.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * The Text view.
   */
  public final TextView textView;

  /**
   * The Guideline.
   */
  public final Guideline guideline;

  /**
   * The Guideline 2.
   */
  public final Guideline guideline2;

  /**
   * The Image view.
   */
  public final ImageView imageView;

  /**
   * The Card view.
   */
  public final CardView cardView;

  /**
   * The Text view 2.
   */
  public final TextView textView2;

  /**
   * The Progress view.
   */
  public final ProgressView progressView;

  /**
   * The Text view 3.
   */
  public final TextView textView3;

  /**
   * The Text view 4.
   */
  public final TextView textView4;

  /**
   * Only bind calls this constructor, after all null checks. Its argument order must match these
   * parameters, since TextView and Guideline parameters repeat.
   */
  private ProgressCardBinding(ConstraintLayout rootView,
      ConstraintLayout constraintLayout, TextView textView,
      Guideline guideline, Guideline guideline2, ImageView imageView,
      CardView cardView, TextView textView2, ProgressView progressView,
      TextView textView3, TextView textView4) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView = imageView;
    this.cardView = cardView;
    this.textView2 = textView2;
    this.progressView = progressView;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  /**
   * Returns the root as a ConstraintLayout, for callers that attach the tree themselves.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate progress card binding.
   *
   * @param inflater the inflater
   *
   * @return the progress card binding
   */
  public static ProgressCardBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout parameters from a
    // parent, and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate progress card binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the progress card binding
   */
  public static ProgressCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, the view
    // bind expects. A non-null parent still shapes its layout parameters.
    View root = inflater.inflate(ColorIds.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true, parent is non-null by this point, because addView has already
    // been called on it; bind then checks the children.
    return bind(root);
  }

  /**
   * Bind progress card binding.
   *
   * @param rootView the root view
   *
   * @return the progress card binding
   */
  public static ProgressCardBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed check breaks out of this block with id still set to the id that failed, and the
    // code after the block reports it.
    missingId: {
      id = ResourceIds.J2;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.K2;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.Q4;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.R4;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ResourceIds.P5;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.g7;
      // The found view must be a CardView or one of its subclasses; any other class throws
      // ClassCastException at this cast.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.U9;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ResourceIds.da;
      // The same class rule applies to this ProgressView lookup: a view of another class with this
      // id fails at the cast, not at the null check.
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.mc;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.nc;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root cast runs after all child lookups, so a root of the wrong type is detected only
      // once every child has been found.
      return new ProgressCardBinding((ConstraintLayout) rootView, constraintLayout, textView,
          guideline, guideline2, imageView, cardView, textView2, progressView, textView3,
          textView4);
    }
    // Reached only through a break. The numeric id is turned into its package:type/entry name
    // before being placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
