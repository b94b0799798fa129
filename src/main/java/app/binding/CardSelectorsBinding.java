/*
 * Holds typed references to the views of a layout with three cards, a content image and three
 * selectors, each selector made of a container, an icon and a text. The layout must already be
 * inflated by the caller, because bind is the only way to get an instance. bind searches the given
 * root for each required child by id in a fixed order. It then either builds an instance holding
 * all of them or throws, naming the first id it could not find. Every reference is final and set
 * once by the private constructor, so a binding always reflects the tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBindings;
import com.pririnex.educational.career.R;

public final class CardSelectorsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final ImageView contentImage;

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

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it.
   */
  private CardSelectorsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard, @NonNull MaterialCardView thirdCard,
      @NonNull ImageView contentImage, @NonNull LinearLayout selector1,
      @NonNull ImageView selector1Icon, @NonNull TextView selector1Text,
      @NonNull LinearLayout selector2, @NonNull ImageView selector2Icon,
      @NonNull TextView selector2Text, @NonNull LinearLayout selector3,
      @NonNull ImageView selector3Icon, @NonNull TextView selector3Text) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.contentImage = contentImage;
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
  public static CardSelectorsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.card1;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.card2;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.card3;
      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.contentImg;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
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

      // The root is cast only after every lookup has succeeded. So a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view
      // exception.
      return new CardSelectorsBinding((LinearLayout) rootView, firstCard, secondCard, thirdCard,
          contentImage, selector1, selector1Icon, selector1Text, selector2, selector2Icon,
          selector2Text, selector3, selector3Icon, selector3Text);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing card2
    // gives a message ending in id/card2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
