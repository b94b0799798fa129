/*
 * Shows LoginAttemptDialog on a bare AppCompatActivity and checks the sheet's title, description
 * and button text against the string resources. It also checks that the negative button is GONE
 * and that tapping the positive button closes the sheet.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15: the fourth failed portal login shows "too many attempts" with only an OK button. */
@RunWith(RobolectricTestRunner.class)
public class LoginAttemptDialogTest {

    @Test
    public void tooManyAttemptsSheetHasMessageAndOnlyOkWhichClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // show() returns the BottomSheetDialog it displayed. Idling the main looper lets the sheet
        // finish showing before its views are read.
        BottomSheetDialog sheet = new LoginAttemptDialog(activity).show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sheet.isShowing());
        assertEquals(activity.getString(R.string.login_attempts_title),
                ((TextView) sheet.findViewById(R.id.sheetTitle)).getText().toString());
        assertEquals(activity.getString(R.string.login_attempts_desc),
                ((TextView) sheet.findViewById(R.id.sheetDescription)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.negativeButton).getVisibility());

        TextView ok = sheet.findViewById(R.id.positiveButton);
        assertEquals(activity.getString(R.string.btn_okay), ok.getText().toString());
        // Idling after the click runs whatever the dismiss posted, and only then is isShowing
        // checked.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }
}
