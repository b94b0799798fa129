/*
 * Shows levels as cards, where each level is a map read by key: the "level" value becomes the
 * title, and a click passes the "id" value to the listener. Card colours come from the
 * randomColors array in the same way as the other list adapters. This adapter keeps no highlight
 * and no saved selection.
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

import com.pririnex.educational.career.R;

import app.anim.AnimUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import app.binding.CourseItemExpandedBinding;

public class LevelListAdapter extends RecyclerView.Adapter<LevelListAdapter.LevelViewHolder> {

    private final Context context;
    /**
     * Each map needs a non-null "level" entry and an "id" entry holding an Integer. Binding throws
     * on a null "level", and the click handler's int cast throws if "id" is missing or of another
     * type.
     */
    ArrayList<Map<String, Object>> levels;
    LevelListAdapter.OnLevelClickListener listener;

    public LevelListAdapter(ArrayList<Map<String, Object>> items, Context context, OnLevelClickListener listener) {
        this.context = context;
        this.levels = items;
        this.listener = listener;
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public final CourseItemExpandedBinding binding;

        public LevelViewHolder(CourseItemExpandedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnLevelClickListener {
        void onLevelSelected(int id);
    }

    private void onItemClicked(int position, View v) {
        // The listener gets the id of the map at the position captured when the card was bound.
        listener.onLevelSelected((int) levels.get(position).get("id"));
    }

    @Override
    public void onBindViewHolder(@NonNull LevelListAdapter.LevelViewHolder holder, int position) {

        CourseItemExpandedBinding binding = holder.binding;

        TextView title = binding.title;
        ImageView image = binding.image;
        View cardView = binding.cardView;
        LinearLayout holderView = binding.contentHolder;

        int colorPosition;
        int[] colors = context.getResources().getIntArray(R.array.randomColors);
        Random random = new Random();
        colorPosition = random.nextInt(colors.length);
        // This adapter uses the position argument directly. Positions below colors.length - 1 take
        // the colour at their own index; later ones get a random index drawn anew on every bind.
        if(position < colors.length - 1)
            colorPosition = position;
        int randomColor = colors[colorPosition];

        AnimUtils.tintImage(image, randomColor, randomColor);

        // Setting background color
        int bluredColor = AnimUtils.adjustAlpha(randomColor, 0.1f);
        AnimUtils.applyBackgroundColor(holderView, bluredColor);

        // toString is called on whatever object is stored under "level", so numbers and strings
        // both display.
        title.setText(Objects.requireNonNull(levels.get(position).get("level")).toString());
        cardView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        CourseItemExpandedBinding binding = CourseItemExpandedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        binding.getRoot().setLayoutParams(layoutParams);
        return new LevelViewHolder(binding);
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero items.
        if (levels == null) return 0;
        return levels.size();
    }
}
