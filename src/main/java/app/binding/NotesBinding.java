/*
 * Binds the dialog_notes layout. inflate builds the tree, and bind looks up five required children
 * by id. It returns a binding only when all five are present and otherwise throws, naming the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

/**
 * Binding for dialog_notes, the notes sheet: a first-use banner with its dismiss button, the note
 * field, and the undo (confirm) and redo (reset) buttons.
 */
public final class NotesBinding {
  /**
   * The LinearLayout that bind casts the inflated root to, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * Private, so only bind creates a binding, once every view is found.
   */
  private NotesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banner,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton dismissButton,
      @NonNull EditText notesInput, @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
    this.notesInput = notesInput;
    this.resetButton = resetButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached here. When attachToParent is
    // true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // A null lookup breaks to the throw. For example, a layout without dismissButton finds banner
    // and confirmButton, then stops with id set to dismissButton.
    missingId: {
      id = R.id.banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.notesInput;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new NotesBinding((LinearLayout) rootView, banner, confirmButton, dismissButton,
          notesInput, resetButton);
    }
    // Reached only through a break; getResourceName turns the missing id into its package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
