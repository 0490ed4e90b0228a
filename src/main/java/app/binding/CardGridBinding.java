/*
 * Turns a view tree whose root is a RelativeLayout into one object that holds typed references to
 * its required child views. Control runs from inflate, which builds the tree from the ColorIds.i0
 * layout and may attach it to a parent, into bind, which looks up each child by a ResourceIds
 * constant in a fixed order. Only bind calls the private constructor, so an instance exists only
 * after every lookup has returned a non-null view. The first lookup that fails ends bind with a
 * NullPointerException naming that id. All fields are final and set once, so an instance carries
 * no state that changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * The type Card grid binding.
 */
public final class CardGridBinding {
  /**
   * Kept private and handed out through getRoot. It is the same object passed to bind, cast to
   * RelativeLayout at the end of bind.
   */
  private final RelativeLayout rootView;

  /**
   * The Frame layout.
   */
  public final FrameLayout frameLayout;

  /**
   * The Constraint layout.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * The Image view.
   */
  public final ImageView imageView;

  /**
   * The Text view.
   */
  public final TextView textView;

  /**
   * The Constraint layout 2.
   */
  public final ConstraintLayout constraintLayout2;

  /**
   * The Image view 2.
   */
  public final ImageView imageView2;

  /**
   * The Image view 3.
   */
  public final ImageView imageView3;

  /**
   * The Constraint layout 3.
   */
  public final ConstraintLayout constraintLayout3;

  /**
   * The Image view 4.
   */
  public final ImageView imageView4;

  /**
   * The Text view 2.
   */
  public final TextView textView2;

  /**
   * The Guideline.
   */
  public final Guideline guideline;

  /**
   * The Guideline 2.
   */
  public final Guideline guideline2;

  /**
   * The Guideline 3.
   */
  public final Guideline guideline3;

  /**
   * The Guideline 4.
   */
  public final Guideline guideline4;

  /**
   * The Guideline 5.
   */
  public final Guideline guideline5;

  /**
   * The Constraint layout 4.
   */
  public final ConstraintLayout constraintLayout4;

  /**
   * The Image view 5.
   */
  public final ImageView imageView5;

  /**
   * The Text view 3.
   */
  public final TextView textView3;

  /**
   * The Constraint layout 5.
   */
  public final ConstraintLayout constraintLayout5;

  /**
   * The Image view 6.
   */
  public final ImageView imageView6;

  /**
   * The Text view 4.
   */
  public final TextView textView4;

  /**
   * The Constraint layout 6.
   */
  public final ConstraintLayout constraintLayout6;

  /**
   * The Guideline 6.
   */
  public final Guideline guideline6;

  /**
   * The Image view 7.
   */
  public final ImageView imageView7;

  /**
   * The Text view 5.
   */
  public final TextView textView5;

  /**
   * The Constraint layout 7.
   */
  public final ConstraintLayout constraintLayout7;

  /**
   * The Guideline 7.
   */
  public final Guideline guideline7;

  /**
   * The Image view 8.
   */
  public final ImageView imageView8;

  /**
   * The Text view 6.
   */
  public final TextView textView6;

  /**
   * The Text view 7.
   */
  public final TextView textView7;

  /**
   * The Text view 8.
   */
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. Many
   * parameters share a type, so a swapped pair here or in the call at the end of bind would still
   * compile but bind the wrong views.
   */
  private CardGridBinding(RelativeLayout rootView, FrameLayout frameLayout,
      ConstraintLayout constraintLayout, ImageView imageView,
      TextView textView, ConstraintLayout constraintLayout2,
      ImageView imageView2, ImageView imageView3,
      ConstraintLayout constraintLayout3, ImageView imageView4,
      TextView textView2, Guideline guideline, Guideline guideline2,
      Guideline guideline3, Guideline guideline4, Guideline guideline5,
      ConstraintLayout constraintLayout4, ImageView imageView5,
      TextView textView3, ConstraintLayout constraintLayout5,
      ImageView imageView6, TextView textView4,
      ConstraintLayout constraintLayout6, Guideline guideline6,
      ImageView imageView7, TextView textView5,
      ConstraintLayout constraintLayout7, Guideline guideline7,
      ImageView imageView8, TextView textView6, TextView textView7,
      TextView textView8) {
    // These are plain assignments with no checks or copies, because bind has already rejected
    // every null before calling this constructor.
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.constraintLayout2 = constraintLayout2;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.constraintLayout3 = constraintLayout3;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.constraintLayout4 = constraintLayout4;
    this.imageView5 = imageView5;
    this.textView3 = textView3;
    this.constraintLayout5 = constraintLayout5;
    this.imageView6 = imageView6;
    this.textView4 = textView4;
    this.constraintLayout6 = constraintLayout6;
    this.guideline6 = guideline6;
    this.imageView7 = imageView7;
    this.textView5 = textView5;
    this.constraintLayout7 = constraintLayout7;
    this.guideline7 = guideline7;
    this.imageView8 = imageView8;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * Returns the top of the bound tree, typed as RelativeLayout. Callers that inflated with
   * attachToParent false use it to add the tree to a parent or window themselves.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate card grid binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the card grid binding
   */
  public static CardGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked for attaching. A non-null parent
    // still supplies layout parameters for the root. LayoutInflater then returns the layout's own
    // root, not the parent, and that root is what bind casts to RelativeLayout.
    View root = inflater.inflate(ColorIds.i0, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. When
    // it is false, parent may be null and only shapes the root's layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind means that a tree inflated here and a tree built elsewhere pass the same
    // lookups and fail with the same message.
    return bind(root);
  }

  /**
   * Bind card grid binding.
   *
   * @param rootView the root view
   *
   * @return the card grid binding
   */
  public static CardGridBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets any failed check break straight past the return to the error code
    // below, so no flag is needed. At that point id still holds the id that was just tried.
    missingId: {
      id = ResourceIds.W;
      // Casting null succeeds, so it is the null check below that catches a missing view. If a
      // view is found but has another class, the cast throws ClassCastException instead of the
      // missing-view exception. findChildViewById searches the children of rootView and returns
      // null when rootView is not a ViewGroup.
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.Y;
      // Each step reassigns id before its lookup, so a break always reports the view that was
      // being sought, not an earlier one.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.Z;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The order of these steps decides which view is reported. For example, if both this view
      // and the one at ResourceIds.U4 are absent, the break happens here first and only
      // ResourceIds.a0's name reaches the message.
      id = ResourceIds.a0;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.c0;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.d0;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.k2;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // Every lookup is required: a layout that lacks any one of these ids cannot produce a
      // binding at all, even if the caller never reads that field.
      id = ResourceIds.d4;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = ResourceIds.e4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ResourceIds.f4;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Guidelines are checked like every other view, and bind makes no field optional. This step
      // and the four after it each need their own id in the tree.
      id = ResourceIds.U4;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.V4;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ResourceIds.W4;
      Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = ResourceIds.X4;
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = ResourceIds.Y4;
      Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // A failure this late in the sequence still discards the fifteen views already found,
      // because they live only in local variables of this block.
      id = ResourceIds.N6;
      ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = ResourceIds.O6;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = ResourceIds.P6;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ResourceIds.M8;
      ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = ResourceIds.N8;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = ResourceIds.O8;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The same pattern holds here: the typed local is assigned, null-checked, and used only in
      // the constructor call at the end of the block.
      id = ResourceIds.Q8;
      ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = ResourceIds.R8;
      Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = ResourceIds.S8;
      ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = ResourceIds.T8;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Each lookup walks the tree again from rootView's children, so the cost of bind grows with
      // the number of ids checked times the size of the tree.
      id = ResourceIds.Nb;
      ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = ResourceIds.Ob;
      Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = ResourceIds.Pb;
      ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = ResourceIds.Qb;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ResourceIds.rd;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every earlier check passed.
      id = ResourceIds.Xd;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all children are found, so a root of another
      // type surfaces as ClassCastException rather than as a missing-id message. The argument
      // order must match the constructor's parameter list exactly.
      return new CardGridBinding((RelativeLayout) rootView, frameLayout, constraintLayout,
          imageView, textView, constraintLayout2, imageView2, imageView3, constraintLayout3,
          imageView4, textView2, guideline, guideline2, guideline3, guideline4, guideline5,
          constraintLayout4, imageView5, textView3, constraintLayout5, imageView6, textView4,
          constraintLayout6, guideline6, imageView7, textView5, constraintLayout7, guideline7,
          imageView8, textView6, textView7, textView8);
    }
    // This line is reached only through a break, with id set to the first missing view.
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this exception receive the fixed prefix followed by that resource name,
    // for example "Missing required view with ID: " plus the entry of ResourceIds.W if the first
    // lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
