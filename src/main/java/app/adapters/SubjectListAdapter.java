/*
 * Shows a list of subjects as book-icon cards and highlights the one whose id equals the last
 * selected subject id in the app state. On each bind the card takes a colour from the randomColors
 * array, which tints the icon and the content background. If the card is the stored selection,
 * that colour also draws its thick stroke. On a click, the clicked card and the previously
 * highlighted card are rebound, the subject id is stored, and then the listener is told, so the
 * stroke follows the new choice.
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

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.SubjectViewHolder> {

    private final Context context;
    private final AppPreferences appState;
    List<SessionModel.Subject> items;
    OnSubjectSelectedListener listener;
    /**
     * Position of the card most recently bound as selected; a click rebinds it so its stroke
     * returns to normal. Its value is 0 before any selected card has been bound.
     */
    private int selectedPosition = 0;

    public SubjectListAdapter(List<SessionModel.Subject> items, Context context, SubjectListAdapter.OnSubjectSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.appState = EduCareerApplication.getAppState();
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public final CourseItemExpandedBinding binding;

        public SubjectViewHolder(CourseItemExpandedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnSubjectSelectedListener {
        void onSubjectSelected(String subjectId);
    }

    /**
     * The two rebinds run on a later layout pass, after setLastSelectedSubjectId has stored the
     * new id, so the clicked card binds as selected and the old one as unselected.
     */
    private void onItemClicked(int position, SessionModel.Subject item, View v) {
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        appState.setLastSelectedSubjectId(item.getId());
        listener.onSubjectSelected(item.getId());
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectListAdapter.SubjectViewHolder holder, int position) {

        // The position read from the holder drives the item lookup, the colour choice and the
        // click handler.
        int currentPosition = holder.getBindingAdapterPosition();
        CourseItemExpandedBinding binding = holder.binding;
        SessionModel.Subject item = this.items.get(currentPosition);

        TextView title = binding.title;
        ImageView image = binding.image;
        MaterialCardView cardView = binding.cardView;
        LinearLayout holderView = binding.contentHolder;

        // The book drawable is set on every bind before tinting, so a reused holder always shows
        // the same icon.
        image.setImageResource(R.drawable.ic_book);

        int colorPosition;
        int[] colors = context.getResources().getIntArray(R.array.randomColors);
        Random random = new Random();
        colorPosition = random.nextInt(colors.length);
        // With eight colours, for example, positions 0 to 6 map to their own colour index, while
        // position 7 onward uses the random index, which may differ from one rebind to the next.
        if(currentPosition < colors.length - 1)
            colorPosition = currentPosition;
        int randomColor = colors[colorPosition];

        // Only the stored subject gets the item colour at width 7, and its position is remembered.
        // Other cards go back to the default stroke colour at width 3, undoing any highlight left
        // on a reused holder.
        if(appState.getLastSelectedSubjectId().equals(item.getId())) {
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
        // The click handler keeps the bind-time position and subject.
        cardView.setOnClickListener(v -> onItemClicked(currentPosition, item, v));
    }

    @NonNull
    @Override
    public SubjectListAdapter.SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CourseItemExpandedBinding binding = CourseItemExpandedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        binding.getRoot().setLayoutParams(layoutParams);
        return new SubjectViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero items.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }
}
