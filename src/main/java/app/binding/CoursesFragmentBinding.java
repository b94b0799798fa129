/*
 * Inflates or binds the courses screen. It exposes the back button and title bar, a circular
 * progress indicator, four recycler views grouped under one container, and a nested binding for an
 * included reconnect layout. inflate builds the tree from the fragment_courses layout and passes
 * its root to bind. bind looks up each required child by id, then either constructs the binding or
 * throws a NullPointerException naming the first id it could not find. The included layout is
 * found as a plain View and bound through ReconnectBinding.bind, so its children are reached
 * through the noInternet field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pririnex.educational.career.R;

public final class CoursesFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView coursesRecyclerView;

  @NonNull
  public final RelativeLayout dataRecyclers;

  @NonNull
  public final RecyclerView levelsRecyclerView;

  /**
   * Bound from the view whose id is noInternetLayout; the field name differs from that id.
   */
  @NonNull
  public final ReconnectBinding noInternet;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * The same object as the root returned by getRoot, because bind casts the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RecyclerView subLevelsRecyclerView;

  @NonNull
  public final RecyclerView subjectsRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleHolder;

  private CoursesFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView coursesRecyclerView, @NonNull RelativeLayout dataRecyclers,
      @NonNull RecyclerView levelsRecyclerView, @NonNull ReconnectBinding noInternet,
      @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout rootContainer,
      @NonNull RecyclerView subLevelsRecyclerView, @NonNull RecyclerView subjectsRecyclerView,
      @NonNull TextView title, @NonNull LinearLayout titleHolder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.coursesRecyclerView = coursesRecyclerView;
    this.dataRecyclers = dataRecyclers;
    this.levelsRecyclerView = levelsRecyclerView;
    this.noInternet = noInternet;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.subLevelsRecyclerView = subLevelsRecyclerView;
    this.subjectsRecyclerView = subjectsRecyclerView;
    this.title = title;
    this.titleHolder = titleHolder;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from the
    // parent without adding the view to it. Attaching is done separately below, so bind always
    // receives the inflated layout's own root.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursesFragmentBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.coursesRecyclerView;
      RecyclerView coursesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coursesRecyclerView == null) {
        break missingId;
      }

      id = R.id.dataRecyclers;
      RelativeLayout dataRecyclers = ViewBindings.findChildViewById(rootView, id);
      if (dataRecyclers == null) {
        break missingId;
      }

      id = R.id.levelsRecyclerView;
      RecyclerView levelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (levelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      // Looked up as a plain View, because only the nested binding built next needs its inner
      // views.
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      // Runs before progressBar is checked, so the nested bind has already happened even if a
      // later lookup in this method fails.
      ReconnectBinding binding_noInternet = ReconnectBinding.bind(noInternet);

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, even when later ids such as title are also missing.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.subLevelsRecyclerView;
      RecyclerView subLevelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subLevelsRecyclerView == null) {
        break missingId;
      }

      id = R.id.subjectsRecyclerView;
      RecyclerView subjectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subjectsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleHolder;
      LinearLayout titleHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      return new CoursesFragmentBinding((LinearLayout) rootView, backButton, coursesRecyclerView,
          dataRecyclers, levelsRecyclerView, binding_noInternet, progressBar, rootContainer,
          subLevelsRecyclerView, subjectsRecyclerView, title, titleHolder);
    }
    // Reached only through a break, so id holds the first absent id in lookup order. For example,
    // if backButton and title are both missing, the message names backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
