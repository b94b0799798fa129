/*
 * Shows a list of sublevels as cards and highlights the one whose id matches the last selected
 * sublevel id held in the app state. Each bind picks a colour from the randomColors array and uses
 * it to tint the icon and the content background. The selected card also gets a thick stroke in
 * that colour. A click asks the list to rebind both the clicked card and the card highlighted
 * before, saves the new id, then passes it to the listener, so on the next bind the highlight has
 * moved.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.shared.UiUtils;

import app.anim.AnimUtils;

import app.courses.SessionModel;

import java.util.List;
import java.util.Random;

import app.binding.CourseItemExpandedBinding;

import app.util.AppPreferences;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> {

    private final Context context;
    private final AppPreferences appState;
    List<SessionModel.Sublevel> items;
    OnCourseItemSelectedListener listener;
    /**
     * Adapter position of the card last bound as selected, so a click can rebind it and clear its
     * thick stroke; it stays 0 until a selected card has been bound.
     */
    private int selectedPosition = 0;

    public CourseListAdapter(List<SessionModel.Sublevel> items, Context context, OnCourseItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.appState = EduCareerApplication.getAppState();
        this.listener = listener;
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public final CourseItemExpandedBinding binding;

        public CourseViewHolder(CourseItemExpandedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface OnCourseItemSelectedListener {
        void onItemSelected(String sublevelId);
    }

    /**
     * notifyItemChanged only schedules a rebind for a later layout pass, so the id saved just
     * after these calls is what onBindViewHolder compares against, moving the thick stroke from
     * the old card to the new one.
     */
    private void onItemClicked(int position, SessionModel.Sublevel item, View v) {
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        appState.setLastSelectedSublevelId(item.getId());
        listener.onItemSelected(item.getId());
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {

        int currentPosition = holder.getBindingAdapterPosition();
        CourseItemExpandedBinding binding = holder.binding;
        SessionModel.Sublevel item = items.get(currentPosition);

        TextView title = binding.title;
        ImageView image = binding.image;
        MaterialCardView cardView = binding.cardView;
        LinearLayout holderView = binding.contentHolder;

        int colorPosition;
        int[] colors = context.getResources().getIntArray(R.array.randomColors);
        Random random = new Random();
        colorPosition = random.nextInt(colors.length);
        // With six colours, for example, positions 0 to 4 use the colour at their own index, while
        // position 5 and beyond keep the random pick, which can change each time the card is
        // rebound.
        if(currentPosition < colors.length - 1)
            colorPosition = currentPosition;
        int randomColor = colors[colorPosition];

        // The matching card takes the item colour at stroke width 7 and records its position;
        // every other card is reset to the default stroke colour at width 3, which matters because
        // view holders are reused.
        if(appState.getLastSelectedSublevelId().equals(item.getId())) {
            cardView.setStrokeColor(randomColor);
            cardView.setStrokeWidth(7);
            selectedPosition = currentPosition;
        } else {
            cardView.setStrokeColor(UiUtils.getColorCompat(R.color.cardsStrokeColor, context));
            cardView.setStrokeWidth(3);
        }

        AnimUtils.tintImage(image, randomColor, randomColor);

        // Setting background color
        int bluredColor = AnimUtils.adjustAlpha(randomColor, 0.1f);
        AnimUtils.applyBackgroundColor(holderView, bluredColor);

        title.setText(item.getTitle());
        // The handler captures the position and item as they were at this bind.
        cardView.setOnClickListener(v -> onItemClicked(currentPosition, item, v));
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        CourseItemExpandedBinding binding = CourseItemExpandedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        binding.getRoot().setLayoutParams(layoutParams);
        return new CourseViewHolder(binding);
    }


    @Override
    public int getItemCount() {

        // A null list is shown as an empty list instead of failing.
        if (items == null) return 0;
        return items.size();
    }
}
