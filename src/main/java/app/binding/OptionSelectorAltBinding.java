/*
 * Binds a layout with three cards, three selector rows that each hold an icon and a label, and one
 * content image. bind looks up all thirteen children in a fixed order, from card1 through
 * selector3Text. It returns a binding only if every child is found; otherwise it throws, naming
 * the first missing id. With no inflate method, callers pass an already inflated root, which must
 * be a LinearLayout. The lookups, ids and types match OptionSelectorBinding's, so any tree
 * bindable by one is bindable by the other.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class OptionSelectorAltBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * card1 to card3 are independent lookups, each failing on its own id.
   */
  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final ImageView contentImg;

  /**
   * Each selector row is a LinearLayout looked up separately from its icon and text.
   * ViewBindings.findChildViewById searches every descendant of the root, so the icon and text
   * only need to be somewhere below the root, not inside the row.
   */
  @NonNull
  public final LinearLayout selector1;

  @NonNull
  public final ImageView selector1Icon;

  @NonNull
  public final TextView selector1Text;

  @NonNull
  public final LinearLayout selector2;

  @NonNull
  public final ImageView selector2Icon;

  @NonNull
  public final TextView selector2Text;

  @NonNull
  public final LinearLayout selector3;

  @NonNull
  public final ImageView selector3Icon;

  @NonNull
  public final TextView selector3Text;

  private OptionSelectorAltBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card1,
      @NonNull MaterialCardView card2, @NonNull MaterialCardView card3,
      @NonNull ImageView contentImg, @NonNull LinearLayout selector1,
      @NonNull ImageView selector1Icon, @NonNull TextView selector1Text,
      @NonNull LinearLayout selector2, @NonNull ImageView selector2Icon,
      @NonNull TextView selector2Text, @NonNull LinearLayout selector3,
      @NonNull ImageView selector3Icon, @NonNull TextView selector3Text) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.contentImg = contentImg;
    this.selector1 = selector1;
    this.selector1Icon = selector1Icon;
    this.selector1Text = selector1Text;
    this.selector2 = selector2;
    this.selector2Icon = selector2Icon;
    this.selector2Text = selector2Text;
    this.selector3 = selector3;
    this.selector3Icon = selector3Icon;
    this.selector3Text = selector3Text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSelectorAltBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in declaration order. For example, if selector2Icon and card3 are both missing,
    // card3 is checked first and is the one named in the exception.
    missingId: {
      id = R.id.card1;
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.contentImg;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.selector1;
      LinearLayout selector1 = ViewBindings.findChildViewById(rootView, id);
      if (selector1 == null) {
        break missingId;
      }

      id = R.id.selector1Icon;
      ImageView selector1Icon = ViewBindings.findChildViewById(rootView, id);
      if (selector1Icon == null) {
        break missingId;
      }

      id = R.id.selector1Text;
      TextView selector1Text = ViewBindings.findChildViewById(rootView, id);
      if (selector1Text == null) {
        break missingId;
      }

      id = R.id.selector2;
      LinearLayout selector2 = ViewBindings.findChildViewById(rootView, id);
      if (selector2 == null) {
        break missingId;
      }

      id = R.id.selector2Icon;
      ImageView selector2Icon = ViewBindings.findChildViewById(rootView, id);
      if (selector2Icon == null) {
        break missingId;
      }

      id = R.id.selector2Text;
      TextView selector2Text = ViewBindings.findChildViewById(rootView, id);
      if (selector2Text == null) {
        break missingId;
      }

      id = R.id.selector3;
      LinearLayout selector3 = ViewBindings.findChildViewById(rootView, id);
      if (selector3 == null) {
        break missingId;
      }

      id = R.id.selector3Icon;
      ImageView selector3Icon = ViewBindings.findChildViewById(rootView, id);
      if (selector3Icon == null) {
        break missingId;
      }

      id = R.id.selector3Text;
      TextView selector3Text = ViewBindings.findChildViewById(rootView, id);
      if (selector3Text == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all thirteen lookups, so it is the last check
      // that can fail.
      return new OptionSelectorAltBinding((LinearLayout) rootView, card1, card2, card3, contentImg,
          selector1, selector1Icon, selector1Text, selector2, selector2Icon, selector2Text,
          selector3, selector3Icon, selector3Text);
    }
    // Reached with id holding the failed lookup; getResourceName turns it into a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
