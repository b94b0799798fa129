/*
 * Holds typed references to a level-selection layout: three cards, a content image, a holder for
 * the selectors, and three selectors each made of a container, an icon and a text. Only bind is
 * offered, so the caller must already have inflated the views. bind looks up each child by id in a
 * fixed order and casts the root to a LinearLayout. It then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. rootContainer and the private root
 * are the same object.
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

public final class LevelSelectorsBinding {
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
  public final LinearLayout rootContainer;

  @NonNull
  public final LinearLayout levelsSelectorsHolder;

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
   * Private, so instances come only from bind after every lookup has passed.
   */
  private LevelSelectorsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView firstCard, @NonNull MaterialCardView secondCard,
      @NonNull MaterialCardView thirdCard, @NonNull ImageView contentImage,
      @NonNull LinearLayout rootContainer, @NonNull LinearLayout levelsSelectorsHolder,
      @NonNull LinearLayout selector1, @NonNull ImageView selector1Icon,
      @NonNull TextView selector1Text, @NonNull LinearLayout selector2,
      @NonNull ImageView selector2Icon, @NonNull TextView selector2Text,
      @NonNull LinearLayout selector3, @NonNull ImageView selector3Icon,
      @NonNull TextView selector3Text) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.contentImage = contentImage;
    this.rootContainer = rootContainer;
    this.levelsSelectorsHolder = levelsSelectorsHolder;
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
  public static LevelSelectorsBinding bind(@NonNull View rootView) {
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

      // This cast sits between lookups. A root of another type passes the four card and image
      // checks, then fails here with ClassCastException before levelsSelectorsHolder is checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.levelsSelectorsHolder;
      LinearLayout levelsSelectorsHolder = ViewBindings.findChildViewById(rootView, id);
      if (levelsSelectorsHolder == null) {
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

      // rootView is cast again for the first argument, so the first argument and rootContainer are
      // the same view.
      return new LevelSelectorsBinding((LinearLayout) rootView, firstCard, secondCard, thirdCard,
          contentImage, rootContainer, levelsSelectorsHolder, selector1, selector1Icon,
          selector1Text, selector2, selector2Icon, selector2Text, selector3, selector3Icon,
          selector3Text);
    }
    // id holds the first absent id in lookup order, rendered by getResourceName in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
