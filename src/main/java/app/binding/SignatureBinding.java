/*
 * Binds a view tree whose root is a RelativeLayout to typed references for its required children,
 * including a SignaturePad and an androidx Toolbar. inflate creates the tree from the ColorIds.p
 * layout, adds it to a parent if asked, and passes it to bind. bind looks up each ResourceIds
 * constant in a fixed order. It returns an instance from the private constructor, or it throws a
 * NullPointerException naming the first id that is absent. Fields are final and assigned once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;
import se.warting.signatureview.views.SignaturePad;

/**
 * The type Signature binding.
 */
public final class SignatureBinding {
  /**
   * Private and exposed through getRoot; it is bind's argument, cast to RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * The Frame layout.
   */
  public final FrameLayout frameLayout;

  /**
   * The Linear layout.
   */
  public final LinearLayout linearLayout;

  /**
   * The Image view.
   */
  public final AppCompatImageView imageView;

  /**
   * The Linear layout 2.
   */
  public final LinearLayout linearLayout2;

  /**
   * The Image view 2.
   */
  public final AppCompatImageView imageView2;

  /**
   * The Constraint layout.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * The Signature pad.
   */
  public final SignaturePad signaturePad;

  /**
   * The Text view.
   */
  public final TextView textView;

  /**
   * The Toolbar.
   */
  public final Toolbar toolbar;

  /**
   * The Text view 2.
   */
  public final TextView textView2;

  /**
   * Reached only from bind, once every view is known to be non-null. The parameter order must
   * match that call, since LinearLayout, AppCompatImageView and TextView each appear twice.
   */
  private SignatureBinding(RelativeLayout rootView, FrameLayout frameLayout,
      LinearLayout linearLayout, AppCompatImageView imageView,
      LinearLayout linearLayout2, AppCompatImageView imageView2,
      ConstraintLayout constraintLayout, SignaturePad signaturePad,
      TextView textView, Toolbar toolbar, TextView textView2) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.linearLayout2 = linearLayout2;
    this.imageView2 = imageView2;
    this.constraintLayout = constraintLayout;
    this.signaturePad = signaturePad;
    this.textView = textView;
    this.toolbar = toolbar;
    this.textView2 = textView2;
  }

  /**
   * Returns the root as a RelativeLayout, for callers that add it to a container themselves.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate signature binding.
   *
   * @param inflater the inflater
   *
   * @return the signature binding
   */
  public static SignatureBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is built without layout parameters from a
    // parent, and the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  /**
   * Inflate signature binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the signature binding
   */
  public static SignatureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false so that the inflater returns the layout's root instead of parent; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(ColorIds.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, parent must be non-null, because addView has just been called
    // on it. The tree is then checked by bind like any other.
    return bind(root);
  }

  /**
   * Bind signature binding.
   *
   * @param rootView the root view
   *
   * @return the signature binding
   */
  public static SignatureBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break exits this block with id holding the failed lookup's id, and the code after the
    // block reports that id.
    missingId: {
      id = ResourceIds.T;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.m0;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.Z1;
      // The view at this id must be an AppCompatImageView or a subclass of it; another class fails
      // at the cast with ClassCastException.
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.e3;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.p6;
      AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.Qa;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.ub;
      // The SignaturePad lookup follows the same rule: if the view is absent, the break happens
      // here, and if it has another class, the cast throws.
      SignaturePad signaturePad = (SignaturePad) ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = ResourceIds.vb;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.Wc;
      // The cast targets androidx.appcompat.widget.Toolbar, so a view of another Toolbar class at
      // this id fails at the cast rather than at the null check.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.Xd;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten child lookups succeed. The argument
      // order must line up with the constructor's parameters.
      return new SignatureBinding((RelativeLayout) rootView, frameLayout, linearLayout, imageView,
          linearLayout2, imageView2, constraintLayout, signaturePad, textView, toolbar, textView2);
    }
    // Reached only through a break. getResourceName gives the first missing id as
    // package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
