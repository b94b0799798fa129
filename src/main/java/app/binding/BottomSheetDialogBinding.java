/*
 * Binds the views of the bottom sheet dialog layout. inflate builds the tree and passes its root
 * to bind, which finds the button holder, both buttons, the description, the image and the title
 * by id and returns them in one holder. The container field is not looked up: it is the root view
 * itself cast to LinearLayout, so container and getRoot return the same object. Any missing id
 * stops binding with an exception naming it.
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

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsHolder;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sheetDescription;

  @NonNull
  public final ImageView sheetImage;

  @NonNull
  public final TextView sheetTitle;

  private BottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonsHolder, @NonNull MaterialButton negativeButton,
      @NonNull MaterialButton positiveButton, @NonNull LinearLayout container,
      @NonNull TextView sheetDescription, @NonNull ImageView sheetImage,
      @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.buttonsHolder = buttonsHolder;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.container = container;
    this.sheetDescription = sheetDescription;
    this.sheetImage = sheetImage;
    this.sheetTitle = sheetTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes the root's layout params here. Attaching happens
    // through addView only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block on a null result leaves the
    // missing view's id for the message below. Checks stop at the first absent view.
    missingId: {
      id = R.id.buttonsHolder;
      ConstraintLayout buttonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonsHolder == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root doubles as the container. The cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sheetDescription;
      TextView sheetDescription = ViewBindings.findChildViewById(rootView, id);
      if (sheetDescription == null) {
        break missingId;
      }

      id = R.id.sheetImg;
      ImageView sheetImage = ViewBindings.findChildViewById(rootView, id);
      if (sheetImage == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((LinearLayout) rootView, buttonsHolder, negativeButton,
          positiveButton, container, sheetDescription, sheetImage, sheetTitle);
    }
    // Example: if sheetImg is absent, the lookup at that step returns null and id still holds
    // R.id.sheetImg, so the message ends with id/sheetImg. In that case sheetTitle is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
