/*
 * Wraps an inflated popup layout and keeps typed references to its thirty-five child views: six
 * option layouts, six icons, six text views, fourteen reaction images and three holder views. The
 * root is kept as well, both as rootView and as contentLayout. Both inflate methods end in bind,
 * which can also take an existing root directly. bind searches the ids in a fixed sequence and
 * passes the results positionally to the private constructor. The first id that cannot be found
 * ends the lookup with a NullPointerException naming it, so no field of a returned binding is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pririnex.educational.career.R;

/**
 * Class with all the views (id's) bindings for the "PopupChatoptions" layout file.
 */
public final class PopupChatoptionsBinding {

  /**
   * Root of the popup layout; bind casts the view it receives to LinearLayout, so any other root
   * type throws ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * option1 to option6 hold the views with ids b1 to b6, matched by digit, so option4 is the view
   * with id b4.
   */
  @NonNull public final LinearLayout option1;

  @NonNull public final LinearLayout option2;

  @NonNull public final LinearLayout option3;

  @NonNull public final LinearLayout option4;

  @NonNull public final LinearLayout option5;

  @NonNull public final LinearLayout option6;

  /**
   * icon1 to icon6 hold the views with ids i1 to i6, matched by the same digit.
   */
  @NonNull public final ImageView icon1;

  @NonNull public final ImageView icon2;

  @NonNull public final ImageView icon3;

  @NonNull public final ImageView icon4;

  @NonNull public final ImageView icon5;

  @NonNull public final ImageView icon6;

  /**
   * Found by its own id like the other children; it is not the root view.
   */
  @NonNull public final LinearLayout optionsHolder;

  @NonNull public final ImageView reaction1;

  /**
   * Declared right after reaction1 because the reaction fields follow the ids sorted as text:
   * reaction_1, reaction_10 to reaction_14, then reaction_2 to reaction_9.
   */
  @NonNull public final ImageView reaction10;

  @NonNull public final ImageView reaction11;

  @NonNull public final ImageView reaction12;

  @NonNull public final ImageView reaction13;

  @NonNull public final ImageView reaction14;

  @NonNull public final ImageView reaction2;

  @NonNull public final ImageView reaction3;

  @NonNull public final ImageView reaction4;

  @NonNull public final ImageView reaction5;

  @NonNull public final ImageView reaction6;

  @NonNull public final ImageView reaction7;

  @NonNull public final ImageView reaction8;

  @NonNull public final ImageView reaction9;

  /**
   * A HorizontalScrollView and not a LinearLayout; the lookup result is converted to this type on
   * assignment, so a view of another type with this id throws ClassCastException.
   */
  @NonNull public final HorizontalScrollView reactionsHolder;

  /**
   * The same object as rootView, filled from the same cast of the root in bind; it does not come
   * from a separate lookup.
   */
  @NonNull public final LinearLayout contentLayout;

  /**
   * text1 to text6 hold the views with ids t1 to t6, matched by digit.
   */
  @NonNull public final TextView text1;

  @NonNull public final TextView text2;

  @NonNull public final TextView text3;

  @NonNull public final TextView text4;

  @NonNull public final TextView text5;

  @NonNull public final TextView text6;

  /**
   * Parameters are assigned in order and most share a type, so the argument list in bind must
   * match this order exactly. Swapping two ImageView arguments, for example reaction10 and
   * reaction2, would still compile but would put each view in the other field.
   */
  private PopupChatoptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout option1,
      @NonNull LinearLayout option2, @NonNull LinearLayout option3, @NonNull LinearLayout option4,
      @NonNull LinearLayout option5, @NonNull LinearLayout option6, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull LinearLayout optionsHolder,
      @NonNull ImageView reaction1, @NonNull ImageView reaction10, @NonNull ImageView reaction11,
      @NonNull ImageView reaction12, @NonNull ImageView reaction13, @NonNull ImageView reaction14,
      @NonNull ImageView reaction2, @NonNull ImageView reaction3, @NonNull ImageView reaction4,
      @NonNull ImageView reaction5, @NonNull ImageView reaction6, @NonNull ImageView reaction7,
      @NonNull ImageView reaction8, @NonNull ImageView reaction9,
      @NonNull HorizontalScrollView reactionsHolder, @NonNull LinearLayout contentLayout,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.optionsHolder = optionsHolder;
    this.reaction1 = reaction1;
    this.reaction10 = reaction10;
    this.reaction11 = reaction11;
    this.reaction12 = reaction12;
    this.reaction13 = reaction13;
    this.reaction14 = reaction14;
    this.reaction2 = reaction2;
    this.reaction3 = reaction3;
    this.reaction4 = reaction4;
    this.reaction5 = reaction5;
    this.reaction6 = reaction6;
    this.reaction7 = reaction7;
    this.reaction8 = reaction8;
    this.reaction9 = reaction9;
    this.reactionsHolder = reactionsHolder;
    this.contentLayout = contentLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

  /**
   * Named getRoot here, while the other bindings in this package expose their root through
   * getRootView; both return the inflated root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChatoptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChatoptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_chatoptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChatoptionsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and falls through to
    // the exception after it. Lookups run from b1 onward in the order written, so only the first
    // absent id is ever reported.
    missingId: {
      id = R.id.b1;
      LinearLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.b2;
      LinearLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.b3;
      LinearLayout option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.b4;
      LinearLayout option4 = ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.b5;
      LinearLayout option5 = ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.b6;
      LinearLayout option6 = ViewBindings.findChildViewById(rootView, id);
      if (option6 == null) {
        break missingId;
      }

      id = R.id.i1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.i3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.i4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.i5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.i6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.optionsHolder;
      LinearLayout optionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (optionsHolder == null) {
        break missingId;
      }

      // Reactions are looked up in the same text order as the fields are declared. If both
      // reaction_10 and reaction_2 were absent, the check for reaction_10 runs first, so the
      // message names reaction_10.
      id = R.id.reaction_1;
      ImageView reaction1 = ViewBindings.findChildViewById(rootView, id);
      if (reaction1 == null) {
        break missingId;
      }

      id = R.id.reaction_10;
      ImageView reaction10 = ViewBindings.findChildViewById(rootView, id);
      if (reaction10 == null) {
        break missingId;
      }

      id = R.id.reaction_11;
      ImageView reaction11 = ViewBindings.findChildViewById(rootView, id);
      if (reaction11 == null) {
        break missingId;
      }

      id = R.id.reaction_12;
      ImageView reaction12 = ViewBindings.findChildViewById(rootView, id);
      if (reaction12 == null) {
        break missingId;
      }

      id = R.id.reaction_13;
      ImageView reaction13 = ViewBindings.findChildViewById(rootView, id);
      if (reaction13 == null) {
        break missingId;
      }

      id = R.id.reaction_14;
      ImageView reaction14 = ViewBindings.findChildViewById(rootView, id);
      if (reaction14 == null) {
        break missingId;
      }

      id = R.id.reaction_2;
      ImageView reaction2 = ViewBindings.findChildViewById(rootView, id);
      if (reaction2 == null) {
        break missingId;
      }

      id = R.id.reaction_3;
      ImageView reaction3 = ViewBindings.findChildViewById(rootView, id);
      if (reaction3 == null) {
        break missingId;
      }

      id = R.id.reaction_4;
      ImageView reaction4 = ViewBindings.findChildViewById(rootView, id);
      if (reaction4 == null) {
        break missingId;
      }

      id = R.id.reaction_5;
      ImageView reaction5 = ViewBindings.findChildViewById(rootView, id);
      if (reaction5 == null) {
        break missingId;
      }

      id = R.id.reaction_6;
      ImageView reaction6 = ViewBindings.findChildViewById(rootView, id);
      if (reaction6 == null) {
        break missingId;
      }

      id = R.id.reaction_7;
      ImageView reaction7 = ViewBindings.findChildViewById(rootView, id);
      if (reaction7 == null) {
        break missingId;
      }

      id = R.id.reaction_8;
      ImageView reaction8 = ViewBindings.findChildViewById(rootView, id);
      if (reaction8 == null) {
        break missingId;
      }

      id = R.id.reaction_9;
      ImageView reaction9 = ViewBindings.findChildViewById(rootView, id);
      if (reaction9 == null) {
        break missingId;
      }

      id = R.id.reactionsHolder;
      HorizontalScrollView reactionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (reactionsHolder == null) {
        break missingId;
      }

      // No lookup and no id change here, so if the cast fails it throws ClassCastException rather
      // than the missing-view exception below.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The text lookups come last, so a missing t1 is reported only when every earlier id, up to
      // reactionsHolder, was found.
      id = R.id.t1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.t5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.t6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly, including the reaction1, reaction10 to
      // reaction14, reaction2 to reaction9 sequence, and contentLayout is passed the same root
      // object as the first argument.
      return new PopupChatoptionsBinding((LinearLayout) rootView, option1, option2, option3, option4,
          option5, option6, icon1, icon2, icon3, icon4, icon5, icon6, optionsHolder, reaction1,
          reaction10, reaction11, reaction12, reaction13, reaction14, reaction2, reaction3,
          reaction4, reaction5, reaction6, reaction7, reaction8, reaction9, reactionsHolder,
          contentLayout, text1, text2, text3, text4, text5, text6);
    }
    // getResourceName turns the failing int id into a full name, for example
    // package:id/reaction_7, which is appended to the message so a missing view can be identified
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
