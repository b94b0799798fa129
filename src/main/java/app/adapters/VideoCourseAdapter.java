/*
 * Shows video course levels as cards in one of two layouts chosen once at construction: an
 * expanded layout with a tinted video icon, or a compact layout without it. The last selected
 * video id lives in the "AppFiles" shared preferences and decides which card gets the thick
 * coloured stroke on bind. A click rebinds the clicked card and the previously highlighted one,
 * saves the video id, then passes the id and title to the listener. With the compact layout,
 * clicks are ignored while the loading flag is set.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.pririnex.educational.career.R;

import app.shared.UiUtils;

import app.anim.AnimUtils;

import app.courses.LevelsResponse;

import java.util.List;
import java.util.Random;

import app.binding.CourseItemCompactBinding;
import app.binding.CourseItemExpandedBinding;

public class VideoCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    List<LevelsResponse.Level> items;
    OnCourseSelectedListener listener;
    /**
     * Private "AppFiles" preferences, whose "courses_last_selected_course_id" entry holds the
     * highlighted video id across adapter instances.
     */
    private final SharedPreferences prefs;
    /**
     * Fixed for the adapter's lifetime, so every item has the same view type.
     */
    private final boolean useStandardLayout;
    /**
     * Starts true, so compact cards ignore clicks until setLoading(false) is called; expanded
     * cards never check it.
     */
    boolean loading = true;
    /**
     * Position of the card last bound as selected; a click rebinds it so its thick stroke is
     * cleared.
     */
    private int selectedPosition = 0;

    public VideoCourseAdapter(List<LevelsResponse.Level> items, boolean useStandardLayout, Context context, OnCourseSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
        this.listener = listener;
        this.useStandardLayout = useStandardLayout;
    }

    public static class CompactVideoViewHolder extends RecyclerView.ViewHolder {
        public final CourseItemCompactBinding binding;

        public CompactVideoViewHolder(CourseItemCompactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class StandardVideoViewHolder extends RecyclerView.ViewHolder {
        public final CourseItemExpandedBinding binding;

        public StandardVideoViewHolder(CourseItemExpandedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCourseSelectedListener {
        void onCourseSelected(String videoId, String title);
    }

    /**
     * Falls back to an empty string when no id has been saved.
     */
    private String getLastSelectedCourseId() {
        return prefs.getString("courses_last_selected_course_id", "");
    }

    /**
     * The early return is the only place the loading flag has an effect. The rebinds requested
     * here run on a later layout pass, after the new id is saved, so the stroke moves to the
     * clicked card.
     */
    private void onItemClicked(boolean isStandard, LevelsResponse.Level item, int position, View v) {
        if (!isStandard && isLoading())
            return;
        String title = item.getTitle();
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        saveLastSelectedCourseId(item.getVideoId());
        new StringBuilder().append("Selected course: ").append(title).append(" | Video ID: ").append(item.getVideoId());
        listener.onCourseSelected(item.getVideoId(), title);
    }

    private void saveLastSelectedCourseId(String id) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the rebind that follows already reads the new id.
        prefs.edit().putString("courses_last_selected_course_id", id).apply();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Setting the flag triggers no rebind; it only changes how the next compact click is handled.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    /**
     * View type 0 makes onCreateViewHolder build an expanded holder and 1 a compact one;
     * onBindViewHolder casts the holder using the same mapping.
     */
    @Override
    public int getItemViewType(int position) {
        // This is based on the `useStandardLayout` flag
        // If the state is standard, the value is `true` (standard),
        // `false` otherwise (small)
        return useStandardLayout ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int currentPosition = holder.getBindingAdapterPosition();

        // The state for the item that should be bound (standard OR compact)
        int viewType = holder.getItemViewType();

        LevelsResponse.Level item = items.get(currentPosition);
        // The holder's own view type decides the cast, which matches the holder type
        // onCreateViewHolder built for it.
        boolean isStandard = (viewType == 0);
        CompactVideoViewHolder compactHolder = null;
        StandardVideoViewHolder standardHolder = null;
        TextView title;
        ImageView image;
        MaterialCardView cardView;
        LinearLayout holderView;
        if(isStandard) {
            standardHolder = (StandardVideoViewHolder) holder;
        }
        else {
            compactHolder = (CompactVideoViewHolder) holder;
        }
        // Both bindings expose title, image, cardView and contentHolder, so the rest of the bind
        // works on either layout through these four views.
        title = isStandard ? standardHolder.binding.title: compactHolder.binding.title;
        image = isStandard ? standardHolder.binding.image: compactHolder.binding.image;
        cardView = isStandard ? standardHolder.binding.cardView: compactHolder.binding.cardView;
        holderView = isStandard ? standardHolder.binding.contentHolder: compactHolder.binding.contentHolder;

        title.setText(item.getTitle());

        int colorPosition;
        int[] colors = context.getResources().getIntArray(R.array.randomColors);
        Random random = new Random();
        colorPosition = random.nextInt(colors.length);
        // With five colours, for example, positions 0 to 3 use their own colour index and position
        // 4 onward a random one that can change on each rebind.
        if(currentPosition < colors.length - 1)
            colorPosition = currentPosition;
        int randomColor = colors[colorPosition];

        // View selection
        if(getLastSelectedCourseId().equals(item.getVideoId())) {
            cardView.setStrokeColor(randomColor);
            cardView.setStrokeWidth(7);
            selectedPosition = currentPosition;
        } else {
            cardView.setStrokeColor(UiUtils.getColorCompat(R.color.cardsStrokeColor, context));
            cardView.setStrokeWidth(3);
        }

        // Only expanded cards get the video icon and tint; compact cards keep whatever their
        // layout shows.
        if(isStandard) {
            image.setImageResource(R.drawable.ic_video);
            AnimUtils.tintImage(image, randomColor, randomColor);
        }

        // Setting background color
        int bluredColor = AnimUtils.adjustAlpha(randomColor, 0.1f);
        AnimUtils.applyBackgroundColor(holderView, bluredColor);

        // isStandard is captured so the click handler knows whether the loading check applies.
        cardView.setOnClickListener(v -> onItemClicked(isStandard, item, currentPosition, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.LayoutParams layoutParams;
        // Both branches give the card full parent width and content height.
        if (viewType == 0) {
            CourseItemExpandedBinding binding = CourseItemExpandedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            binding.getRoot().setLayoutParams(layoutParams);
            return new StandardVideoViewHolder(binding);
        } else {
            CourseItemCompactBinding binding = CourseItemCompactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            binding.getRoot().setLayoutParams(layoutParams);
            return new CompactVideoViewHolder(binding);
        }



    }

}
