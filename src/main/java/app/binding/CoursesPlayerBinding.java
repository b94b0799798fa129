/*
 * Inflates or binds the course player screen. It exposes a media PlayerView inside a card frame,
 * the course title, an error panel with its text, and a section listing further courses. inflate
 * builds the tree from fragment_courses_player and hands its root to bind. bind checks eight child
 * ids in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first absent id. The root must be a LinearLayout, since bind casts it when constructing the
 * result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

public final class CoursesPlayerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final LinearLayout coursesHolder;

  @NonNull
  public final RecyclerView coursesRecyclerView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewText;

  @NonNull
  public final MaterialCardView mainMediaFrame;

  @NonNull
  public final TextView moreCoursesTitle;

  @NonNull
  public final PlayerView playerView;

  private CoursesPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView courseTitle,
      @NonNull LinearLayout coursesHolder, @NonNull RecyclerView coursesRecyclerView,
      @NonNull LinearLayout errorView, @NonNull TextView errorViewText,
      @NonNull MaterialCardView mainMediaFrame, @NonNull TextView moreCoursesTitle,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.courseTitle = courseTitle;
    this.coursesHolder = coursesHolder;
    this.coursesRecyclerView = coursesRecyclerView;
    this.errorView = errorView;
    this.errorViewText = errorViewText;
    this.mainMediaFrame = mainMediaFrame;
    this.moreCoursesTitle = moreCoursesTitle;
    this.playerView = playerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursesPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view to it happens in the check
    // below, and a null parent with attachToParent true fails at that addView call.
    View root = inflater.inflate(R.layout.fragment_courses_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursesPlayerBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.courseTitle;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.coursesHolder;
      LinearLayout coursesHolder = ViewBindings.findChildViewById(rootView, id);
      if (coursesHolder == null) {
        break missingId;
      }

      id = R.id.coursesRecyclerView;
      RecyclerView coursesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coursesRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.errorViewText;
      TextView errorViewText = ViewBindings.findChildViewById(rootView, id);
      if (errorViewText == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      MaterialCardView mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.moreCoursesTitle;
      TextView moreCoursesTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreCoursesTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new CoursesPlayerBinding((LinearLayout) rootView, courseTitle, coursesHolder,
          coursesRecyclerView, errorView, errorViewText, mainMediaFrame, moreCoursesTitle,
          playerView);
    }
    // id still holds the first absent id, and getResourceName gives its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
