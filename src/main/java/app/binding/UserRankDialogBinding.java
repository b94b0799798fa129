/*
 * Binds the user rank dialog layout: two plain View lines, two Lottie animation views and three
 * text views. The one-argument inflate delegates to the three-argument form with no parent and no
 * attaching. That form inflates the layout and passes the root to bind, which looks up the seven
 * children in order. bind returns the binding only if every child is found and otherwise throws,
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class UserRankDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * line1 and line2 are typed as plain View, so the lookup accepts a view of any type with these
   * ids.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * particles and rank must both be LottieAnimationView instances for their lookups to return
   * without a cast failure.
   */
  @NonNull
  public final LottieAnimationView particles;

  @NonNull
  public final LottieAnimationView rank;

  @NonNull
  public final TextView rankNote;

  @NonNull
  public final TextView userDescription;

  @NonNull
  public final TextView username;

  private UserRankDialogBinding(@NonNull RelativeLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull LottieAnimationView particles, @NonNull LottieAnimationView rank,
      @NonNull TextView rankNote, @NonNull TextView userDescription, @NonNull TextView username) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.particles = particles;
    this.rank = rank;
    this.rankNote = rankNote;
    this.userDescription = userDescription;
    this.username = username;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are not applied. Because attachToParent is false, this path never reaches
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot makes the inflater return the inflated root rather than parent;
    // attaching happens by hand below.
    View root = inflater.inflate(com.pririnex.educational.career.R.layout.dialog_user_rank, parent,
        false);
    // attachToParent set to true with a null parent makes parent.addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRankDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // This R is the app's R from the imports; every other id here is named through the app's
      // full package.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.particles;
      LottieAnimationView particles = ViewBindings.findChildViewById(rootView, id);
      if (particles == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.rank;
      LottieAnimationView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.rankNote;
      TextView rankNote = ViewBindings.findChildViewById(rootView, id);
      if (rankNote == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.userDescription;
      TextView userDescription = ViewBindings.findChildViewById(rootView, id);
      if (userDescription == null) {
        break missingId;
      }

      id = com.pririnex.educational.career.R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven lookups succeed, so a missing child is
      // always reported before a wrong root type.
      return new UserRankDialogBinding((RelativeLayout) rootView, line1, line2, particles, rank,
          rankNote, userDescription, username);
    }
    // For example, if rank and username are both missing, id still holds the rank id at the break,
    // so only rank's package:id/entry name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
