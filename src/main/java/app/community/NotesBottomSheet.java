/*
 * Shows a bottom sheet with one free-text note stored in the "AppFiles" shared preferences.
 * initViews opens those preferences and saves the note on each edit through saveNotes. loadNotes
 * then fills the input with the saved text and hides the banner; with nothing saved, it keeps the
 * banner and expands the sheet half a second later. The banner's dismiss button animates the
 * banner away and focuses the input, and two buttons drive undo and redo on the input.
 */
package app.community;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pririnex.educational.career.R;

import app.anim.AnimUtils;
import app.binding.NotesBinding;
import app.shared.UiUtils;
import app.util3.UndoRedoController;

import java.util.Objects;

public class NotesBottomSheet extends BottomSheetDialogFragment {

    private NotesBinding binding;
    private SharedPreferences sharedPreferences;
    /**
     * Set in onDialogShow; it is null before the sheet is first shown.
     */
    private BottomSheetBehavior<View> mBehavior;
    private Activity activity;

    private void initViews() {

        activity = requireActivity();

        sharedPreferences = requireContext().getSharedPreferences("AppFiles", Context.MODE_PRIVATE);

        UiUtils.addTextWatcher(binding.notesInput, this::saveNotes);

        binding.dismissButton.setOnClickListener(this::onDismissClick);

    }

    private void loadNotes() {
        refreshNotes();
    }

    private void expand() {
        // The delayed expand may run before onDialogShow has set the behavior, in which case it
        // does nothing.
        if (this.mBehavior != null) {
            this.mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void bindUndoRedo(TextView editText, View undoButton, View redoButton) {
        // refreshNotes passes confirmButton as the undo button and resetButton as the redo button.
        final UndoRedoController controller = new UndoRedoController(editText);
        undoButton.setOnClickListener(view -> controller.undo());
        redoButton.setOnClickListener(view -> controller.redo());
    }

    private void saveNotes(String notes) {

        // Text is trimmed before saving, so "  hi " is stored as "hi" and whitespace-only text
        // counts as empty.
        notes = notes.trim();

        if (notes.isEmpty()) {
            // Clearing turns both flags off but leaves the previous "notes_msg" value in place.
            sharedPreferences
                    .edit()
                    .putString("notes", "false")
                    .apply();

            sharedPreferences
                    .edit()
                    .putBoolean("hasNotes", false)
                    .apply();

        } else {
            // Each edit is applied separately and asynchronously. refreshNotes treats a note as
            // present when either "notes" is "true" or "hasNotes" is true.
            sharedPreferences
                    .edit()
                    .putString("notes_msg", notes)
                    .apply();

            sharedPreferences
                    .edit()
                    .putString("notes", "true")
                    .apply();

            sharedPreferences
                    .edit()
                    .putBoolean("hasNotes", true)
                    .apply();
        }

    }

    private void hideBanner() {
        binding.banner.setVisibility(View.GONE);
    }

    private void onDismissClick(View v) {
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Slides the banner up by 1000 and fades it over 300 ms; it is set GONE after 500 ms, once
        // both animations have finished.
        AnimUtils.animate(
                binding.banner,
                "translationY",
                -1000,
                300
        );

        AnimUtils.animate(
                binding.banner,
                "alpha",
                0,
                300
        );

        UiUtils.focusAndShowKeyboard(binding.notesInput, activity);

        new Handler().postDelayed(this::hideBanner, 500);
    }

    private void onDialogShow(DialogInterface dialog) {

        final View bottomSheet = ((BottomSheetDialog) dialog)
                .findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheet);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final View decorView = getDialog()
                    .getWindow()
                    .getDecorView();
            decorView.setSystemUiVisibility(-2147483632);
        }

        // ADJUST_PAN moves the window so the focused input stays visible above the keyboard,
        // instead of resizing the sheet.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void refreshNotes() {

        // Both flags must be unset for the sheet to count as empty.
        if (!sharedPreferences.getString("notes", "").equals("true") && !sharedPreferences.getBoolean("hasNotes", false)) {
            new Handler().postDelayed(this::expand, 500);
        } else {
            binding.banner.setVisibility(View.GONE);
            binding.notesInput.setText(sharedPreferences.getString("notes_msg", "").trim());
        }

        // Each call builds a new UndoRedoController and replaces the previous button listeners.
        this.bindUndoRedo(binding.notesInput, binding.confirmButton, binding.resetButton);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NotesBinding.inflate(inflater, container, false);
        Objects.requireNonNull(getDialog()).setOnShowListener(this::onDialogShow);
        // initViews must run before loadNotes, which reads sharedPreferences.
        initViews();
        loadNotes();
        return binding.getRoot();
    }
}
