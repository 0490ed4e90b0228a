/*
 * Gives typed, final references to the views of a settings layout whose root is a LinearLayout:
 * cards, icons, switches, titles, a back button, and frame, scroll and linear containers. Only
 * bind builds an instance, from a view tree the caller already has. bind looks up each id beneath
 * the root in a fixed sequence and passes every found view to the private constructor, or throws
 * once one lookup fails. An instance holds nothing but these references and never reassigns them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ResourceIds;

public final class SettingsBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final TextView title1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final SwitchCompat switch2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final MaterialCardView card4;

  @NonNull
  public final SwitchCompat switch3;

  @NonNull
  public final MaterialCardView card5;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final SwitchCompat switch4;

  @NonNull
  public final TextView title4;

  @NonNull
  public final MaterialCardView card6;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final SwitchCompat switch5;

  @NonNull
  public final TextView title5;

  @NonNull
  public final MaterialCardView card7;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final SwitchCompat switch6;

  @NonNull
  public final TextView title6;

  /**
   * Typed ImageButton, narrower than the ImageView icon fields, so the view carrying this id must
   * be an ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final MaterialCardView card8;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final SwitchCompat switch7;

  @NonNull
  public final TextView title7;

  @NonNull
  public final MaterialCardView card9;

  @NonNull
  public final ImageView icon10;

  @NonNull
  public final SwitchCompat switch8;

  @NonNull
  public final TextView title8;

  @NonNull
  public final TextView title9;

  @NonNull
  public final TextView title10;

  @NonNull
  public final MaterialCardView card10;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final SwitchCompat switch9;

  @NonNull
  public final TextView title11;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Must be the androidx NestedScrollView class or a subclass; a platform ScrollView under the
   * same id would not fit this type.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title12;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialCardView card12;

  @NonNull
  public final ImageView icon12;

  @NonNull
  public final SwitchCompat switch10;

  @NonNull
  public final TextView title13;

  @NonNull
  public final MaterialCardView card13;

  @NonNull
  public final ImageView icon13;

  @NonNull
  public final SwitchCompat switch11;

  @NonNull
  public final TextView title14;

  /**
   * Reached only from bind after every lookup has returned a view, so no argument is null here.
   * Each argument is stored in the field of the same name, and the parameter order is what bind's
   * call must follow.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card1,
      @NonNull TextView title1, @NonNull MaterialCardView card2, @NonNull ImageView icon2,
      @NonNull SwitchCompat switch1, @NonNull TextView title2, @NonNull MaterialCardView card3,
      @NonNull ImageView icon3, @NonNull SwitchCompat switch2, @NonNull TextView title3,
      @NonNull MaterialCardView card4, @NonNull SwitchCompat switch3,
      @NonNull MaterialCardView card5, @NonNull ImageView icon5, @NonNull SwitchCompat switch4,
      @NonNull TextView title4, @NonNull MaterialCardView card6, @NonNull ImageView icon6,
      @NonNull SwitchCompat switch5, @NonNull TextView title5, @NonNull MaterialCardView card7,
      @NonNull ImageView icon7, @NonNull SwitchCompat switch6, @NonNull TextView title6,
      @NonNull ImageButton backButton, @NonNull ImageView icon8, @NonNull MaterialCardView card8,
      @NonNull ImageView icon9, @NonNull SwitchCompat switch7, @NonNull TextView title7,
      @NonNull MaterialCardView card9, @NonNull ImageView icon10, @NonNull SwitchCompat switch8,
      @NonNull TextView title8, @NonNull TextView title9, @NonNull TextView title10,
      @NonNull MaterialCardView card10, @NonNull ImageView icon11, @NonNull SwitchCompat switch9,
      @NonNull TextView title11, @NonNull FrameLayout frameLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView title12,
      @NonNull LinearLayout linearLayout, @NonNull MaterialCardView card12,
      @NonNull ImageView icon12, @NonNull SwitchCompat switch10, @NonNull TextView title13,
      @NonNull MaterialCardView card13, @NonNull ImageView icon13, @NonNull SwitchCompat switch11,
      @NonNull TextView title14) {
    this.rootLayout = rootView;
    this.card1 = card1;
    this.title1 = title1;
    this.card2 = card2;
    this.icon2 = icon2;
    this.switch1 = switch1;
    this.title2 = title2;
    this.card3 = card3;
    this.icon3 = icon3;
    this.switch2 = switch2;
    this.title3 = title3;
    this.card4 = card4;
    this.switch3 = switch3;
    this.card5 = card5;
    this.icon5 = icon5;
    this.switch4 = switch4;
    this.title4 = title4;
    this.card6 = card6;
    this.icon6 = icon6;
    this.switch5 = switch5;
    this.title5 = title5;
    this.card7 = card7;
    this.icon7 = icon7;
    this.switch6 = switch6;
    this.title6 = title6;
    this.backButton = backButton;
    this.icon8 = icon8;
    this.card8 = card8;
    this.icon9 = icon9;
    this.switch7 = switch7;
    this.title7 = title7;
    this.card9 = card9;
    this.icon10 = icon10;
    this.switch8 = switch8;
    this.title8 = title8;
    this.title9 = title9;
    this.title10 = title10;
    this.card10 = card10;
    this.icon11 = icon11;
    this.switch9 = switch9;
    this.title11 = title11;
    this.frameLayout = frameLayout;
    this.scrollView = scrollView;
    this.title12 = title12;
    this.linearLayout = linearLayout;
    this.card12 = card12;
    this.icon12 = icon12;
    this.switch10 = switch10;
    this.title13 = title13;
    this.card13 = card13;
    this.icon13 = icon13;
    this.switch11 = switch11;
    this.title14 = title14;
  }

  /**
   * Each id is written into id before its lookup, so a null result leaves id naming exactly that
   * view when the break exits the block. findChildViewById searches the descendants of rootView,
   * not rootView itself, and returns null when rootView is not a ViewGroup.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // If rootView has no children or is not a ViewGroup, this first lookup already returns null,
      // so the error names settingsCard1 even when every id is absent.
      id = ResourceIds.settingsCard1;
      // findChildViewById is generic, so the cast happens at this assignment. A view with this id
      // but of another class throws ClassCastException here instead of reaching the missing-id
      // path.
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch1;
      // The view under this id must be an androidx SwitchCompat; a platform android.widget.Switch
      // is not one and would fail the cast at this assignment.
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard3;
      MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch2;
      SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard4;
      MaterialCardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch3;
      SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard5;
      MaterialCardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch4;
      SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard6;
      MaterialCardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch5;
      SwitchCompat switch5 = ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard7;
      MaterialCardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch6;
      SwitchCompat switch6 = ViewBindings.findChildViewById(rootView, id);
      if (switch6 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      // A plain ImageView carrying this id would fail here, since ImageButton extends ImageView
      // but not the other way round.
      id = ResourceIds.settingsBackButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // icon8 is looked up before card8, unlike the card-first order of the other groups. Each
      // search runs from the root's children regardless of layout position, so this order only
      // decides which id is reported when several are missing.
      id = ResourceIds.settingsIcon8;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard8;
      MaterialCardView card8 = ViewBindings.findChildViewById(rootView, id);
      if (card8 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon9;
      ImageView icon9 = ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch7;
      SwitchCompat switch7 = ViewBindings.findChildViewById(rootView, id);
      if (switch7 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle7;
      TextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard9;
      MaterialCardView card9 = ViewBindings.findChildViewById(rootView, id);
      if (card9 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon10;
      ImageView icon10 = ViewBindings.findChildViewById(rootView, id);
      if (icon10 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch8;
      SwitchCompat switch8 = ViewBindings.findChildViewById(rootView, id);
      if (switch8 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle8;
      TextView title8 = ViewBindings.findChildViewById(rootView, id);
      if (title8 == null) {
        break missingId;
      }

      // title9 and title10 follow title8 with no card or switch between them. Every lookup walks
      // the tree again from the root's children, so the total work grows with the number of ids
      // times the number of views.
      id = ResourceIds.settingsTitle9;
      TextView title9 = ViewBindings.findChildViewById(rootView, id);
      if (title9 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle10;
      TextView title10 = ViewBindings.findChildViewById(rootView, id);
      if (title10 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard10;
      MaterialCardView card10 = ViewBindings.findChildViewById(rootView, id);
      if (card10 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon11;
      ImageView icon11 = ViewBindings.findChildViewById(rootView, id);
      if (icon11 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch9;
      SwitchCompat switch9 = ViewBindings.findChildViewById(rootView, id);
      if (switch9 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle11;
      TextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      // Containers are found by id like any other view, even when they enclose views looked up
      // earlier, because findViewById searches each whole subtree.
      id = ResourceIds.settingsFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle12;
      TextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      // This is a LinearLayout below the root, not the root itself. Because the search starts at
      // the root's children, the root cannot satisfy this id even if it carries it.
      id = ResourceIds.settingsLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard12;
      MaterialCardView card12 = ViewBindings.findChildViewById(rootView, id);
      if (card12 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon12;
      ImageView icon12 = ViewBindings.findChildViewById(rootView, id);
      if (icon12 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch10;
      SwitchCompat switch10 = ViewBindings.findChildViewById(rootView, id);
      if (switch10 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle13;
      TextView title13 = ViewBindings.findChildViewById(rootView, id);
      if (title13 == null) {
        break missingId;
      }

      id = ResourceIds.settingsCard13;
      MaterialCardView card13 = ViewBindings.findChildViewById(rootView, id);
      if (card13 == null) {
        break missingId;
      }

      id = ResourceIds.settingsIcon13;
      ImageView icon13 = ViewBindings.findChildViewById(rootView, id);
      if (icon13 == null) {
        break missingId;
      }

      id = ResourceIds.settingsSwitch11;
      SwitchCompat switch11 = ViewBindings.findChildViewById(rootView, id);
      if (switch11 == null) {
        break missingId;
      }

      id = ResourceIds.settingsTitle14;
      TextView title14 = ViewBindings.findChildViewById(rootView, id);
      if (title14 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-id exception. Many arguments share a
      // type, such as MaterialCardView, TextView and SwitchCompat, so swapping two of them still
      // compiles but binds the wrong views; the order must match the constructor's parameters.
      return new SettingsBinding((LinearLayout) rootView, card1, title1, card2, icon2, switch1,
          title2, card3, icon3, switch2, title3, card4, switch3, card5, icon5, switch4, title4,
          card6, icon6, switch5, title5, card7, icon7, switch6, title6, backButton, icon8, card8,
          icon9, switch7, title7, card9, icon10, switch8, title8, title9, title10, card10, icon11,
          switch9, title11, frameLayout, scrollView, title12, linearLayout, card12, icon12, switch10,
          title13, card13, icon13, switch11, title14);
    }
    // For example, if settingsCard1 through settingsTitle3 are found but settingsCard4 is not, id
    // holds ResourceIds.settingsCard4. The message then ends with that resource's name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Views already found are dropped, and no partial binding is returned; callers see a
    // NullPointerException whichever view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
