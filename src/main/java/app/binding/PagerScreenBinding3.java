/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for its required
 * children, including a ViewPager2 and a divider held as a plain View. inflate builds the tree
 * from the ColorIds.s layout, optionally adds it to a parent, and hands it to bind. bind checks
 * each ResourceIds constant in a fixed order and either builds an instance or throws a
 * NullPointerException naming the first missing id. The private constructor is reached only from
 * bind, and all fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * The type Pager screen binding 3.
 */
public final class PagerScreenBinding3 {
  /**
   * Private and exposed through getRoot; it is the object bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The Image button.
   */
  public final ImageButton imageButton;

  /**
   * The Frame layout.
   */
  public final FrameLayout frameLayout;

  /**
   * The Constraint layout.
   */
  public final ConstraintLayout constraintLayout;

  /**
   * The Relative layout.
   */
  public final RelativeLayout relativeLayout;

  /**
   * The Image view.
   */
  public final ImageView imageView;

  /**
   * The Image view 2.
   */
  public final ImageView imageView2;

  /**
   * The Constraint layout 2.
   */
  public final ConstraintLayout constraintLayout2;

  /**
   * The Image view 3.
   */
  public final ImageView imageView3;

  /**
   * The Image view 4.
   */
  public final ImageView imageView4;

  /**
   * The Linear layout.
   */
  public final LinearLayout linearLayout;

  /**
   * The Linear layout 2.
   */
  public final LinearLayout linearLayout2;

  /**
   * The Text view.
   */
  public final TextView textView;

  /**
   * The Divider.
   */
  public final View divider;

  /**
   * The View pager.
   */
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this constructor, after null-checking every argument. The argument order in
   * that call must match these parameters, since several share a type.
   */
  private PagerScreenBinding3(ConstraintLayout rootView,
      ImageButton imageButton, FrameLayout frameLayout,
      ConstraintLayout constraintLayout, RelativeLayout relativeLayout,
      ImageView imageView, ImageView imageView2,
      ConstraintLayout constraintLayout2, ImageView imageView3,
      ImageView imageView4, LinearLayout linearLayout,
      LinearLayout linearLayout2, TextView textView, View divider,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.frameLayout = frameLayout;
    this.constraintLayout = constraintLayout;
    this.relativeLayout = relativeLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.constraintLayout2 = constraintLayout2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root typed as ConstraintLayout, for callers that attach the tree themselves.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate pager screen binding 3.
   *
   * @param inflater the inflater
   *
   * @return the pager screen binding 3
   */
  public static PagerScreenBinding3 inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without layout parameters from any
    // parent, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate pager screen binding 3.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the pager screen binding 3
   */
  public static PagerScreenBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that it returns the layout's own root, not parent, which
    // bind can then cast. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(ColorIds.s, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends freshly inflated trees through the same checks as trees bound directly.
    return bind(root);
  }

  /**
   * Bind pager screen binding 3.
   *
   * @param rootView the root view
   *
   * @return the pager screen binding 3
   */
  public static PagerScreenBinding3 bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // On a break, control leaves the block with id holding the id that was just looked up, and the
    // code after the block reports it.
    missingId: {
      id = ResourceIds.P;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.V;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.W;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ResourceIds.o0;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.k2;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.a4;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ResourceIds.k4;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.W5;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ResourceIds.a6;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = ResourceIds.P8;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.dc;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.Vc;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.ke;
      // No cast is applied here, so a view of any class with this id is accepted; only its absence
      // fails.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.ne;
      // A view found at this id that is not a ViewPager2 throws ClassCastException here rather
      // than the missing-view exception.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a wrong root type fails with
      // ClassCastException after the lookups.
      return new PagerScreenBinding3((ConstraintLayout) rootView, imageButton, frameLayout,
          constraintLayout, relativeLayout, imageView, imageView2, constraintLayout2, imageView3,
          imageView4, linearLayout, linearLayout2, textView, divider, viewPager);
    }
    // Reached only by a break. getResourceName converts the first missing id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
