/*
 * Wraps an inflated premium-screen layout and keeps typed references to ten of its views, one of
 * which is itself a nested LockOverlayBinding. Callers either inflate the layout through one of
 * the two inflate methods or pass an existing view to bind. Both paths end in bind, which looks up
 * every id in a fixed order and calls the private constructor only once all of them were found. If
 * any id is absent, the lookup stops and a NullPointerException naming that id is thrown, so a
 * returned binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

/**
 * Class with all the views (id's) bindings for the "ActivityPremium" layout file.
 */
public final class ActivityPremiumBinding {

  /**
   * Top view of the layout; bind casts the view it receives to ConstraintLayout, so a layout whose
   * root is of another type makes that cast throw ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LottieAnimationView animationView;

  @NonNull public final ImageView announcementClose;

  @NonNull public final MaterialButton butForFriendButton;

  @NonNull public final MaterialButton buyButton;

  @NonNull public final MaterialCardView featuresCard;

  @NonNull public final TextView featuresText;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ImageView logo;

  @NonNull public final LottieAnimationView particles;

  /**
   * Holds a nested binding rather than a raw view: the view with id screenLocked is wrapped by
   * LockOverlayBinding.bind, so that layout's own children are reached through this field.
   */
  @NonNull public final LockOverlayBinding screenLocked;

  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView announcementClose,
      @NonNull MaterialButton butForFriendButton, @NonNull MaterialButton buyButton,
      @NonNull MaterialCardView featuresCard, @NonNull TextView featuresText,
      @NonNull LinearLayout linearLayout, @NonNull ImageView logo,
      @NonNull LottieAnimationView particles, @NonNull LockOverlayBinding screenLocked) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.announcementClose = announcementClose;
    this.butForFriendButton = butForFriendButton;
    this.buyButton = buyButton;
    this.featuresCard = featuresCard;
    this.featuresText = featuresText;
    this.linearLayout = linearLayout;
    this.logo = logo;
    this.particles = particles;
    this.screenLocked = screenLocked;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; attaching
    // is always false here and done by hand below, so attachToParent true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup fails and the block is left, this still holds
    // the id that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block, skips the return and falls through to
    // the exception. Checks run in the order written, so the first absent id is the one reported;
    // with both logo and particles absent, the message names logo.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.announcementClose;
      ImageView announcementClose = ViewBindings.findChildViewById(rootView, id);
      if (announcementClose == null) {
        break missingId;
      }

      id = R.id.butForFriendButton;
      MaterialButton butForFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (butForFriendButton == null) {
        break missingId;
      }

      id = R.id.buyButton;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.featuresCard;
      MaterialCardView featuresCard = ViewBindings.findChildViewById(rootView, id);
      if (featuresCard == null) {
        break missingId;
      }

      id = R.id.featuresText;
      TextView featuresText = ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.particles;
      LottieAnimationView particles = ViewBindings.findChildViewById(rootView, id);
      if (particles == null) {
        break missingId;
      }

      id = R.id.screenLocked;
      View screenLocked = ViewBindings.findChildViewById(rootView, id);
      if (screenLocked == null) {
        break missingId;
      }
      // Reached only after the overlay view was found; the nested binding resolves the children of
      // that view, not of this layout's root.
      LockOverlayBinding binding_screenLocked = LockOverlayBinding.bind(screenLocked);

      return new ActivityPremiumBinding((ConstraintLayout) rootView, animationView,
          announcementClose, butForFriendButton, buyButton, featuresCard, featuresText, linearLayout,
          logo, particles, binding_screenLocked);
    }
    // getResourceName turns the int into a name of the form package:id/buyButton, so the message
    // reads as an id name and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
