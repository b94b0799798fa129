/*
 * Feeds a RecyclerView with one row per reaction entry, where each entry is a map read by string
 * keys. onCreateViewHolder inflates a bare row, and onBindViewHolder fills its name, avatar,
 * badges and reaction icon from the map at that position. One ProfileMenu, built once from the
 * context, renders the badges for every row.
 */
package chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.R;

import app.dialog.ProfileMenu;

import app.social.ReactionViews;

import app.shared.UiUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;

public class ReactionAdapter extends RecyclerView.Adapter<ReactionAdapter.ReactantViewHolder> {

  //// FIELDS
  private final ArrayList<HashMap<Object,Object>> items;
  private final Context context;
  private final ProfileMenu profileMenu;

  //// CONSTRUCTOR
  public ReactionAdapter(final ArrayList<HashMap<Object,Object>> items, final Context context) {
    this.context = context;
    this.items = items;
    // The cast means the context must be an Activity; any other Context makes construction fail
    // with ClassCastException.
    this.profileMenu = new ProfileMenu((Activity) context);
  }

  @Override public void onBindViewHolder(final ReactantViewHolder holder, final int position) {
    final View itemView = holder.itemView;
    final TextView username = itemView.findViewById(R.id.username);
    final ImageView userProfilePicture = itemView.findViewById(R.id.userProfilePicture);
    final ImageView reaction = itemView.findViewById(R.id.reaction);
    final LinearLayout userBadgesHolder = itemView.findViewById(R.id.userBadgesHolder);

    // requireNonNull makes binding throw NullPointerException if the entry lacks "username" or
    // maps it to null; the same holds for the other required keys below.
    username.setText(Objects.requireNonNull(items.get(position).get("username")).toString());
    UiUtils.loadAvatarWithFallback(userProfilePicture, Objects.requireNonNull(items.get(position).get("userProfilePicture")).toString(), context);
    // "isPremiumUser" must hold a Boolean, while "seniority" is cast without a null check, so it
    // may be absent but, if present, must be a Long.
    profileMenu.renderBadges(userBadgesHolder,
        Objects.requireNonNull(items.get(position).get("uid")).toString(),
        Objects.requireNonNull(items.get(position).get("username")).toString(),
        (Boolean) Objects.requireNonNull(items.get(position).get("isPremiumUser")),
        (Long) items.get(position).get("seniority"),
        false, context);
    reaction.setImageResource(ReactionViews.ReactionType
        .drawableForEmoji(Objects.requireNonNull(items.get(position).get("reaction")).toString()));
  }

  @Override public ReactantViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    final LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With a null parent the row root gets no layout params from XML, so full-width, wrap-content
    // params are set explicitly below.
    final View itemView = inflater.inflate(R.layout.view_reactantitem, null);
    final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
    itemView.setLayoutParams(params);
    return new ReactantViewHolder(itemView);
  }

  @Override public int getItemCount() {
    // A null list counts as zero rows rather than throwing.
    return items != null && !items.isEmpty() ? items.size() : 0;
  }

  //// VIEW HOLDER
  /** Recycler view holder for the reactant rows in the list. */
  public static class ReactantViewHolder extends RecyclerView.ViewHolder { public ReactantViewHolder(final View itemView) {super(itemView);}}
}
