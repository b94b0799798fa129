/*
 * Feeds a RecyclerView a run of identical skeleton rows. onCreateViewHolder inflates one
 * PlaceholderItemBinding per row through the activity's inflater, onBindViewHolder leaves each row
 * as inflated, and getItemCount reads nothing but the size of the items list.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.PlaceholderItemBinding;

/**
 * Skeleton rows shown while a list loads: one grey card per item. The items only set the row
 * count.
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder> {

    /**
     * A null list is allowed and gives zero rows.
     */
    private final List<String> items;
    private final Activity activity;

    public PlaceholderAdapter(List<String> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public final PlaceholderItemBinding binding;

        public PlaceholderViewHolder(PlaceholderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlaceholderItemBinding binding = PlaceholderItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        // Overrides whatever layout params the XML root declares, so each row fills the list's
        // width and wraps its height.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new PlaceholderViewHolder(binding);
    }

    /**
     * Nothing is bound because every row looks the same, so a recycled holder is reused as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull PlaceholderViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of throwing.
        if (items == null) return 0;
        return items.size();
    }
}
