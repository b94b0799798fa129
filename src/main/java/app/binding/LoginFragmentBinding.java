/*
 * Gives typed access to the views of the account login layout: the text inputs with their wrapping
 * layouts, buttons, a status card and several labels. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks up each of thirteen children by id in a fixed
 * order and throws at the first missing one with that id's resource name. The private constructor
 * runs only when every lookup succeeds, so a caller never receives a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

@SuppressWarnings("ALL")
public final class LoginFragmentBinding {
  /**
   * Root of the layout, a ScrollView. bind casts the passed root to this type only after all child
   * lookups succeed, so a root of another type fails with ClassCastException at the very end.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputEditText usernameInput;

  /**
   * Each TextInputLayout is looked up separately from the edit text it wraps, so both ids of each
   * pair must stay in the layout or bind throws.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * The lookup returns this as a CheckBox, so the view with id notificationSwitch must be a
   * CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox notificationSwitch;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView usernameTitle;

  private LoginFragmentBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton continueButton, @NonNull TextView forgotPassword,
      @NonNull ImageView logo, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputLayout usernameLayout, @NonNull CheckBox notificationSwitch,
      @NonNull MaterialCardView statusCard, @NonNull TextView statusText,
      @NonNull TextView description, @NonNull TextView title, @NonNull TextView usernameTitle) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.forgotPassword = forgotPassword;
    this.logo = logo;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.passwordLayout = passwordLayout;
    this.usernameLayout = usernameLayout;
    this.notificationSwitch = notificationSwitch;
    this.statusCard = statusCard;
    this.statusText = statusText;
    this.description = description;
    this.title = title;
    this.usernameTitle = usernameTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the inflated root is returned and parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_login, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      // The field logo is bound from id imageview5. Field and id names differ here, so renaming
      // either side means editing this lookup.
      id = R.id.imageview5;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.input_username;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.inputlayout_password;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.inputlayout_username;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      CheckBox notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.statusCard;
      MaterialCardView statusCard = ViewBindings.findChildViewById(rootView, id);
      if (statusCard == null) {
        break missingId;
      }

      // statusText is bound from id textview3, another place where the field name does not match
      // the id.
      id = R.id.textview3;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.usernameTitle;
      TextView usernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (usernameTitle == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every id is found, so a missing id is always
      // reported before a wrong root type.
      return new LoginFragmentBinding((ScrollView) rootView, continueButton, forgotPassword, logo,
          passwordInput, usernameInput, passwordLayout, usernameLayout, notificationSwitch,
          statusCard, statusText, description, title, usernameTitle);
    }
    // If btn_continue is missing, id still equals R.id.btn_continue at the break, so the message
    // ends with id/btn_continue; getResourceName supplies the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
