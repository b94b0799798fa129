package app.util3;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Undo and redo for a TextView, built from every edit its TextWatcher reports.
 */
public class UndoRedoController {

    private final HistoryStack history;
    private final ChangeWatcher watcher;
    private final TextView textView;
    /**
     * Set while undo or redo replaces text, so those replacements are not recorded as new edits.
     */
    private boolean ignoreChanges = false;

    /**
     * Creates a new UndoRedoController for the specified TextView
     * @param textView The TextView to enable undo/redo on
     */
    public UndoRedoController(TextView textView) {
        this.textView = textView;
        history = new HistoryStack();
        watcher = new ChangeWatcher();
        // undo and redo use getEditableText, which must not return null, so textView needs
        // editable text.
        textView.addTextChangedListener(watcher);
    }

    /**
     * Undo the last text change
     */
    public void undo() {
        TextChange change = history.getUndo();
        if (change == null) return;

        Editable text = this.textView.getEditableText();
        int start = change.getStart();
        // For example, typing "b" at offset 3 records before "" and after "b", so undo replaces
        // 3..4 with "".
        int length = change.getAfter() != null ? change.getAfter().length() : 0;

        // Replace the text that was added with the original text
        ignoreChanges = true;
        text.replace(start, start + length, change.getBefore());
        ignoreChanges = false;

        // Every UnderlineSpan in the whole text is removed, not only those in the changed range.
        UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
        for (final UnderlineSpan span : spans) {
            text.removeSpan(span);
        }
        // The cursor goes to the end of the restored text.
        Selection.setSelection(
                text,
                change.getBefore() != null ? start + change.getBefore().length() : start
        );
    }

    /**
     * Redo a previously undone text change
     */
    public void redo() {
        TextChange change = history.getRedo();
        if (change == null) return;

        Editable text = this.textView.getEditableText();
        int start = change.getStart();
        // The recorded before text is the span that redo removes before it inserts after.
        int length = change.getBefore() != null ? change.getBefore().length() : 0;

        // Replace the original text with the changed text
        ignoreChanges = true;
        text.replace(start, start + length, change.getAfter());
        ignoreChanges = false;

        UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
        for(final UnderlineSpan span: spans) {
            text.removeSpan(span);
        }
        Selection.setSelection(
                text,
                change.getAfter() != null ? start + change.getAfter().length() : start
        );
    }

    /**
     * Record a text change in the history stack
     */
    private final class ChangeWatcher implements TextWatcher {
        private CharSequence beforeText;
        private CharSequence afterText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the range start..start+count before it is replaced.
            if (ignoreChanges) return;
            beforeText = s.subSequence(start, start + count);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ignoreChanges) return;
            // Each onTextChanged call becomes its own entry; consecutive edits are never merged.
            afterText = s.subSequence(start, start + count);
            // Record the change in the history stack
            history.addChange(new TextChange(start, beforeText, afterText));
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Do nothing
        }
    }

    /**
     * Stack to store text changes for undo/redo functionality
     */
    private final class HistoryStack {
        private final LinkedList<TextChange> changes;
        private int cursor;
        private int limit;

        HistoryStack() {
            changes = new LinkedList<>();
            cursor = 0;
            // A negative limit means no cap; addChange trims only when limit >= 0.
            limit = -1; // No limit by default
        }

        /**
         * Add a new change to the history stack
         */
        void addChange(TextChange change) {
            // Remove any changes after the cursor
            while (changes.size() > cursor) {
                // Typing after an undo discards the redo entries beyond the cursor.
                changes.removeLast();
            }

            // Add the new change
            changes.add(change);
            // cursor equals the number of changes that can be undone; after an add it points past
            // the newest entry.
            cursor++;

            // Enforce the limit if set
            if (limit >= 0) {
                enforceCountLimit();
            }
        }

        /**
         * Get the next change in the redo history
         */
        TextChange getRedo() {
            // Redo replays the entry at cursor, then moves past it.
            if (cursor >= changes.size()) return null;
            TextChange change = changes.get(cursor);
            cursor++;
            return change;
        }

        /**
         * Get the previous change in the undo history
         */
        TextChange getUndo() {
            // A cursor of 0 means there is nothing left to undo.
            if (cursor == 0) return null;
            cursor--;
            return changes.get(cursor);
        }

        /**
         * Enforce the limit on the number of changes stored in the history
         */
        private void enforceCountLimit() {
            // Remove the oldest changes if over the limit
            while (changes.size() > limit) {
                // Dropping the oldest entry shifts every index down by one, so the cursor moves
                // with it.
                changes.removeFirst();
                cursor--;
            }
            if (cursor < 0) {
                cursor = 0;
            }
        }
    }

    /**
     * Record a change to the text
     */
    private final class TextChange {
        /**
         * start is the offset where the change began. before and after are the replaced and
         * inserted texts, and either may be empty.
         */
        private final int start;
        private final CharSequence before;
        private final CharSequence after;

        TextChange(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }

        int getStart() { return start; }
        CharSequence getBefore() { return before; }
        CharSequence getAfter() { return after; }
    }
}
