/*
 * Gives typed access to the views of the account profile menu dialog layout. inflate builds the
 * view tree from that layout, adds it to a parent if asked, and hands the root to bind. bind looks
 * up seven required child views by id and packs them, with the root, into an immutable holder.
 * bind throws as soon as one id is absent, so a holder only exists when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

public final class AccountProfileMenuBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final TextView changePasswordText;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView title;

  private AccountProfileMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changePasswordLayout, @NonNull TextView changePasswordText,
      @NonNull LinearLayout logoutLayout, @NonNull TextView logoutText,
      @NonNull LinearLayout profileLayout, @NonNull TextView profileText, @NonNull TextView title) {
    this.rootView = rootView;
    this.changePasswordLayout = changePasswordLayout;
    this.changePasswordText = changePasswordText;
    this.logoutLayout = logoutLayout;
    this.logoutText = logoutText;
    this.profileLayout = profileLayout;
    this.profileText = profileText;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout params from a container and the
   * caller must attach it.
   */
  @NonNull
  public static AccountProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent is used only to build the root's layout
    // params, and attaching happens just below through addView, so the returned view is the
    // layout's own root. When attachToParent is true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_account_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a lookup returns null the break leaves the
    // block with id naming that view. Lookups run in a fixed order and stop at the first miss: if
    // both profile_info_logout and profile_info_title are absent, only the logout id is reported.
    missingId: {
      id = R.id.profile_info_change_password;
      LinearLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.profile_info_change_password_txt;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.profile_info_logout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.profile_info_logout_txt;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.profile_info_profile;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_info_profile_txt;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.profile_info_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AccountProfileMenuBinding((LinearLayout) rootView, changePasswordLayout,
          changePasswordText, logoutLayout, logoutText, profileLayout, profileText, title);
    }
    // Resolves the failing id to its full resource name, for example one ending in
    // id/profile_info_change_password, so the exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
