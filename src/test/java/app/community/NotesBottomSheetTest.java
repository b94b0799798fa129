/*
 * Checks the notes sheet opened from the home page's notes card. Text typed into it is saved to
 * the AppFiles preferences as it changes, the sheet's two buttons undo and redo edits, and the
 * note comes back when the sheet reopens. openNotes taps the card, calls idle(1000) and returns
 * the view of the NotesBottomSheet tagged "notes".
 */
package app.community;

import static com.pririnex.educational.career.activities.Dashboards.idle;
import static com.pririnex.educational.career.activities.Dashboards.onboarded;
import static com.pririnex.educational.career.activities.Dashboards.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6: the notes sheet from the home page's notes card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class NotesBottomSheetTest {

    private static View openNotes(DashboardActivity d) {
        d.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.dock5).performClick();
        idle(1000);
        // If the sheet is missing, requireView or the cast fails, so the test stops at the open
        // itself.
        return ((NotesBottomSheet) d.getSupportFragmentManager().findFragmentByTag("notes")).requireView();
    }

    @Test
    public void noteIsKeptInPreferencesWithUndoAndRedo() {
        onboarded("en", "student", "secondary");
        DashboardActivity d = open();
        // Mode 0 is Context.MODE_PRIVATE; the file name must match the one the sheet writes to.
        SharedPreferences prefs = d.getSharedPreferences("AppFiles", 0);
        View sheet = openNotes(d);
        // On a first open, with no note saved, the banner is shown.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.banner).getVisibility());

        EditText input = sheet.findViewById(R.id.notesInput);
        input.getText().append("Maths: exercise 4");
        // Two appends make two edits; after them the full text is already in notes_msg with
        // hasNotes true, without any save button being pressed.
        input.getText().append(", page 12");
        assertEquals("Maths: exercise 4, page 12", prefs.getString("notes_msg", ""));
        assertTrue(prefs.getBoolean("hasNotes", false));

        sheet.findViewById(R.id.confirmButton).performClick();   // undo
        assertEquals("Maths: exercise 4", input.getText().toString());
        // Undo drops only the last edit and also rewrites notes_msg.
        assertEquals("Maths: exercise 4", prefs.getString("notes_msg", ""));
        sheet.findViewById(R.id.resetButton).performClick();     // redo
        assertEquals("Maths: exercise 4, page 12", input.getText().toString());

        // the note comes back when the sheet opens again
        ((NotesBottomSheet) d.getSupportFragmentManager().findFragmentByTag("notes")).dismissNow();
        View again = openNotes(d);
        // With a note saved, the banner is hidden on the next open and the text is restored.
        assertEquals(View.GONE, again.findViewById(R.id.banner).getVisibility());
        assertEquals("Maths: exercise 4, page 12", ((EditText) again.findViewById(R.id.notesInput)).getText().toString());
    }
}
