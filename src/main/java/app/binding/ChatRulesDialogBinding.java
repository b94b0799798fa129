/*
 * Binds the chat rules dialog layout to typed fields. inflate builds the tree and passes the root
 * to bind, which takes the root as the container. bind then requires the done button and three
 * text views, checked in the order done button, main text, subtitle, title. The first absent one
 * ends binding with an exception naming its id, so no holder is ever built with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

public final class ChatRulesDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialButton rulesDone;

  @NonNull
  public final TextView rulesMainText;

  @NonNull
  public final TextView rulesSubtitle;

  @NonNull
  public final TextView rulesTitle;

  private ChatRulesDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull MaterialButton rulesDone, @NonNull TextView rulesMainText,
      @NonNull TextView rulesSubtitle, @NonNull TextView rulesTitle) {
    this.rootView = rootView;
    this.container = container;
    this.rulesDone = rulesDone;
    this.rulesMainText = rulesMainText;
    this.rulesSubtitle = rulesSubtitle;
    this.rulesTitle = rulesTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are generated for the root and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params. addView
    // attaches the root only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chatrules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRulesDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing id could be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rules_done;
      MaterialButton rulesDone = ViewBindings.findChildViewById(rootView, id);
      if (rulesDone == null) {
        break missingId;
      }

      id = R.id.rules_main_txt;
      TextView rulesMainText = ViewBindings.findChildViewById(rootView, id);
      if (rulesMainText == null) {
        break missingId;
      }

      id = R.id.rules_subtitle;
      TextView rulesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rulesSubtitle == null) {
        break missingId;
      }

      id = R.id.rules_title;
      TextView rulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (rulesTitle == null) {
        break missingId;
      }

      return new ChatRulesDialogBinding((LinearLayout) rootView, container, rulesDone, rulesMainText,
          rulesSubtitle, rulesTitle);
    }
    // id still holds the id of the view whose lookup returned null, for example
    // R.id.rules_subtitle when only the subtitle is absent. Its full resource name becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
