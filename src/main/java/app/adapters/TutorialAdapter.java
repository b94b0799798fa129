/*
 * Turns a list of TutorialStep objects into RecyclerView rows. onCreateViewHolder inflates a
 * full-width TutorialItemBinding. onBindViewHolder reads the step at the position, picks its
 * language from the app state's locale code, and toggles the title, subtitle and image views
 * separately. Glide either loads or clears the image against the activity, so a recycled row never
 * keeps an earlier step's picture.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pririnex.educational.career.EduCareerApplication;

import java.util.List;

import app.binding.TutorialItemBinding;
import app.model.TutorialStep;

/**
 * Help-centre steps. A step shows its title and subtitle (Arabic when the app language is "ar",
 * French otherwise) only when isTitled / isSubtitled, and its image, loaded with Glide, only when
 * isImaged. The list does not change, so each position is its stable id.
 */
public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.StepViewHolder> {

    private final List<TutorialStep> steps;
    private final Activity activity;

    public TutorialAdapter(List<TutorialStep> steps, Activity activity) {
        this.steps = steps;
        this.activity = activity;
    }

    public static class StepViewHolder extends RecyclerView.ViewHolder {
        public final TutorialItemBinding binding;

        public StepViewHolder(TutorialItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TutorialItemBinding binding = TutorialItemBinding.inflate(LayoutInflater.from(activity), parent, false);
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new StepViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes the same list that getItemCount
        // measures.
        TutorialStep step = steps.get(position);
        TutorialItemBinding binding = holder.binding;
        // The locale is read on every bind, so rows bound after a language change use the new
        // strings. For example "ar" selects getTitleAr, while "fr", any other code or null selects
        // the French text, because equals is called on the literal.
        boolean arabic = "ar".equals(EduCareerApplication.getAppState().getLocaleCode());

        binding.title.setVisibility(step.isTitled() ? View.VISIBLE : View.GONE);
        // The text is set even when the title is GONE, so a hidden view still holds this step's
        // text rather than a recycled one's.
        binding.title.setText(arabic ? step.getTitleAr() : step.getTitleFr());

        binding.subtitle.setVisibility(step.isSubtitled() ? View.VISIBLE : View.GONE);
        binding.subtitle.setText(arabic ? step.getSubtitleAr() : step.getSubtitleFr());

        // The isImaged flag drives both the visibility and the branch below, so a hidden image
        // view never has a load pending.
        binding.image.setVisibility(step.isImaged() ? View.VISIBLE : View.GONE);
        if (step.isImaged()) {
            Glide.with(activity).load(step.getImage()).into(binding.image);
        } else {
            // Clearing cancels any request still running for this view and removes the picture a
            // recycled holder showed for an earlier step.
            Glide.with(activity).clear(binding.image);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than a NullPointerException.
        if (steps == null) return 0;
        return steps.size();
    }
}
