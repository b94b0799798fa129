/*
 * Binds the three-option selector layout: three cards, three LinearLayout rows that each carry an
 * icon and a text, and one content image. bind expects an already inflated root and checks the
 * thirteen child ids in a fixed order. It throws a NullPointerException that names the first id it
 * cannot find, and builds the binding only if all thirteen are found. OptionSelectorAltBinding
 * performs the same lookups with the same types, so a change to the ids here may need the same
 * change there.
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
public final class OptionSelectorBinding {
  /**
   * Root of the bound tree, cast from the view passed to bind, which must therefore be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final ImageView contentImg;

  /**
   * selector1 to selector3 are the row containers. Their icons and texts are separate fields found
   * anywhere below the root, not searched inside the row.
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

  private OptionSelectorBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card1,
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
  public static OptionSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Order matters only for the error: with contentImg and selector1Text both absent, contentImg
    // is checked earlier and is the one reported.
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

      // Every lookup has succeeded by this point, so the only failure left is a ClassCastException
      // if the root is not a LinearLayout.
      return new OptionSelectorBinding((LinearLayout) rootView, card1, card2, card3, contentImg,
          selector1, selector1Icon, selector1Text, selector2, selector2Icon, selector2Text,
          selector3, selector3Icon, selector3Text);
    }
    // The lookups are exhausted only through a break, so id always holds a real failed id here and
    // getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
