/*
 * Robolectric tests that drive the community chat through a ChatScreen. Messages are injected into
 * the room with StandIn.postMessage, and rows and their menu items are found by message key.
 * Results are checked in the views, in the view model's message list and in what StandIn stored or
 * received. replyReactReportAndSheets takes one message through a fixed sequence: its badges and
 * help tip, the overview sheet, private and double-tap replies, adding, listing and removing a
 * reaction, copy, a refused and then an accepted report, a private-reply notice and the settings
 * switch. deleteIsOfferedForOwnMessagesOnly sends a message of the user's own and deletes it. The
 * NADIA template takes one %s for extra JSON fields.
 */
package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** J13: replies, reactions, copy, report, delete and the sheets of the community chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatInteractionsTest {
    /** A moderator of the config (a shield badge) who has used the app for long (a star). */
    private static final String NADIA = "{\"username\":\"Nadia\",\"uid\":\"mod-uid-0001\",\"key\":\"k-nadia\","
            + "\"message\":\"Voir le مركز المساعدة\",\"timestamp\":1700000000,\"firstUseTimestamp\":1600000000,"
            + "\"profile_img\":\"n.jpg\",\"gender\":2,\"user_interest\":\"1\",\"location\":\"Fes\"%s}";

    /**
     * Resolves a string resource through the application, so the assertions follow whichever
     * resources are active instead of fixed text.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The stand-in is shared by the JVM's tests: its config goes back to the data files. */
    @After
    public void restoreServer() {
        StandIn.reset();
    }

    @Test
    public void replyReactReportAndSheets() throws Exception {
        ChatScreen s = new ChatScreen();
        // Formatting with an empty string closes the JSON with no extra fields; the private-reply
        // step later fills %s with reply fields.
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ""));
        View row = s.row("k-nadia");
        // badges from the config's lists, and the tip card for the help centre keyword
        assertTrue(((ViewGroup) row.findViewById(R.id.inUserRanksHolder)).getChildCount() >= 2);
        View tip = row.findViewById(R.id.additionalInformation);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // The tap on the tip card is checked through the next activity the shadow records as
        // started.
        assertEquals(SupportActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        // the avatar of a message the data file seeds opens the user overview sheet
        s.row("3c4d5e6f708192a3b4c5d6e7f8091a2b").findViewById(R.id.in_img).performClick();
        OverviewSheet overview = s.sheet("profile_sheet");
        assertEquals("Imane", ((TextView) overview.getView().findViewById(R.id.username)).getText().toString());
        assertEquals("Meet new people", ((TextView) overview.getView().findViewById(R.id.dock4_maintxt)).getText().toString());
        overview.dismiss();

        s.menu("k-nadia", R.id.b6).performClick();
        assertEquals(str(R.string.community_reply_privately), ((TextView) s.view(R.id.re_title)).getText().toString());
        // The private-reply bar is closed so the double tap below opens a plain reply.
        s.view(R.id.closeReplyView).performClick();
        // a double tap replies: the reply bar, its tap jumps to the message, the reply carries its key
        View text = s.row("k-nadia").findViewById(R.id.a1_line);
        text.performClick();
        text.performClick();
        // Two quick clicks count as a double tap, and idling 100 ms lets the delayed handling run
        // before the reply bar is checked.
        ChatScreen.idle(100);
        assertEquals(View.VISIBLE, s.view(R.id.replyView).getVisibility());
        assertEquals(str(R.string.community_reply), ((TextView) s.view(R.id.re_title)).getText().toString());
        s.view(R.id.replyView).performClick();
        // No "message deleted" toast means the tap on the reply bar found the original message.
        assertNotEquals(str(R.string.community_msg_deleted), ShadowToast.getTextOfLatestToast());
        ((EditText) s.view(R.id.et_input_message)).setText("Merci Nadia");
        s.view(R.id.btnSend).performClick();
        // The send is asynchronous, so the test waits for an outgoing message that carries re_key.
        ChatScreen.waitFor(() -> ChatScreen.lastSent().has("re_key"));
        assertEquals("k-nadia", ChatScreen.lastSent().get("re_key").getAsString());
        String mine = ChatScreen.lastSent().get("key").getAsString();
        // Tapping the quoted box in the user's own row must also find the original message.
        s.row(mine).findViewById(R.id.out_re_box).performClick();
        assertNotEquals(str(R.string.community_msg_deleted), ShadowToast.getTextOfLatestToast());

        // a reaction is sent as an edit, listed in the reactors sheet, and removed by a tap
        s.menu("k-nadia", R.id.reaction_2).performClick();
        // The stored room text holds each message's JSON as an escaped string, so the user's uid
        // followed by a reaction appears with backslash-escaped quotes.
        ChatScreen.waitFor(() -> StandIn.messages(ChatScreen.ROOM).contains("\\\"uid\\\":\\\"" + s.uid + "\\\",\\\"reaction"));
        // The server copy updates first, and the test then waits for the view model's copy of the
        // message to show the reaction.
        ChatScreen.waitFor(() -> !s.vm.getMessages().getValue().get(s.index("k-nadia")).getUser().getReactions().isEmpty());
        ViewGroup chips = s.row("k-nadia").findViewById(R.id.incomingReactions);
        View chip = null;
        // Keeps the last visible chip; with none visible, chip stays null and the long click below
        // throws.
        for (int i = 0; i < chips.getChildCount(); i++) if (chips.getChildAt(i).getVisibility() == View.VISIBLE) chip = chips.getChildAt(i);
        chip.performLongClick();
        ReactionsDialog reactors = s.sheet("reactants_sheet");
        assertEquals(1, ((RecyclerView) reactors.getView().findViewById(R.id.dataRecycler)).getAdapter().getItemCount());
        reactors.dismiss();
        // A plain tap on the user's own reaction chip removes it, unlike the long click, which
        // lists the reactors.
        chip.performClick();
        ChatScreen.waitFor(() -> s.vm.getMessages().getValue().get(s.index("k-nadia")).getUser().getReactions().isEmpty());

        // copy
        s.menu("k-nadia", R.id.b2).performClick();
        assertEquals(str(R.string.community_message_copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) s.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Voir le مركز المساعدة", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // report: a reason under ten characters is refused, a longer one reaches report_message.php
        s.menu("k-nadia", R.id.b3).performClick();
        ReportMessageSheet report = s.sheet("report");
        EditText reason = report.getView().findViewById(R.id.inputReport);
        // "pub pub" is seven characters, under the ten required, so the sheet shows an error and
        // sends nothing.
        reason.setText("pub pub");
        report.getView().findViewById(R.id.btnReport).performClick();
        assertEquals(str(R.string.report_msg_error_fill),
                ((com.google.android.material.textfield.TextInputLayout) report.getView().findViewById(R.id.reportInputLayout)).getError().toString());
        reason.setText("Publicité répétée dans le salon");
        report.getView().findViewById(R.id.btnReport).performClick();
        // Exactly one report arrives, which confirms that the refused attempt never reached the
        // server.
        ChatScreen.waitFor(() -> StandIn.received("report_message").size() == 1);
        assertTrue(StandIn.received("report_message").get(0).contains("\"reportedUID\":\"mod-uid-0001\""));
        ChatScreen.waitFor(() -> str(R.string.report_msg_sent).equals(ShadowToast.getTextOfLatestToast()));

        // a private reply to me raises the in-app notice
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"" + s.uid + "\"").replace("k-nadia", "k-private"));
        ChatScreen.waitFor(() -> s.index("k-private") >= 0);
        // The notice is a popup window, read from the application's shadow.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Nadia", ((TextView) notice.getContentView().findViewById(R.id.notificationSnackBarTitle)).getText().toString());

        // the community settings sheet (toolbar button on this tab) and its switches
        s.activity.findViewById(R.id.toolbarMenu).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        boolean before = EduCareerApplication.getAppState().isNotificationsEnabled();
        ((CompoundButton) settings.findViewById(R.id.option1Switch)).toggle();
        // Toggling the first switch flips the stored notifications preference.
        assertEquals(!before, EduCareerApplication.getAppState().isNotificationsEnabled());
    }

    @Test
    public void deleteIsOfferedForOwnMessagesOnly() throws Exception {
        ChatScreen s = new ChatScreen();
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ""));
        // The delete item is hidden on another user's message.
        assertEquals(View.GONE, s.menu("k-nadia", R.id.b4).getVisibility());
        ((EditText) s.view(R.id.et_input_message)).setText("Bonjour à tous");
        s.view(R.id.btnSend).performClick();
        // A one-element array lets the lambda record the key, since a local captured by a lambda
        // must be effectively final.
        String[] mine = new String[1];
        ChatScreen.waitFor(() -> {
            for (app.model.ChatItem item : s.vm.getMessages().getValue()) {
                if ("Bonjour à tous".equals(item.getUser().getMessage())) mine[0] = item.getUser().getKey();
            }
            return mine[0] != null;
        });
        View delete = s.menu(mine[0], R.id.b4);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deletion waits for confirmation in a dialog, accepted through its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ChatScreen.waitFor(() -> s.index(mine[0]) < 0);
        // The message is gone both from the view model's list and from the room StandIn stores.
        assertFalse(StandIn.messages(ChatScreen.ROOM).contains(mine[0]));
    }
}
