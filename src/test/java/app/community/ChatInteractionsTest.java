package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.SupportActivity;

import app.model.ChatItem;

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

    private static int index(ChatScreen s, String key) {
        int i = 0;
        for (ChatItem item : s.vm.getMessages().getValue()) {
            if (key.equals(item.getUser().getKey())) return i;
            i++;
        }
        return -1;
    }

    private static View row(ChatScreen s, String key) {
        ChatScreen.waitFor(() -> index(s, key) >= 0);
        RecyclerView list = s.view(R.id.recyclerview1);
        ChatScreen.waitFor(() -> {
            list.scrollToPosition(index(s, key));
            ChatScreen.idle(100);
            return list.findViewHolderForAdapterPosition(index(s, key)) != null;
        });
        return list.findViewHolderForAdapterPosition(index(s, key)).itemView;
    }

    private static View menu(ChatScreen s, String key, int option) {
        row(s, key).findViewById(key.equals("k-nadia") ? R.id.in_box : R.id.out_box).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(option);
    }

    private static <T extends DialogFragment> T sheet(ChatScreen s, String tag) {
        ChatScreen.idle(300);
        return (T) s.activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void replyReactReportAndSheets() throws Exception {
        ChatScreen s = new ChatScreen();
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ""));
        View row = row(s, "k-nadia");
        // badges from the config's lists, and the tip card for the help centre keyword
        assertTrue(((ViewGroup) row.findViewById(R.id.inUserRanksHolder)).getChildCount() >= 2);
        View tip = row.findViewById(R.id.additionalInformation);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
        // the avatar opens the user overview sheet
        row.findViewById(R.id.in_img).performClick();
        OverviewSheet overview = sheet(s, "profile_sheet");
        assertEquals("Nadia", ((TextView) overview.getView().findViewById(R.id.username)).getText().toString());
        overview.dismiss();

        // a double tap replies: the reply bar, its tap jumps to the message, the reply carries its key
        View text = row(s, "k-nadia").findViewById(R.id.a1_line);
        text.performClick();
        text.performClick();
        assertEquals(View.VISIBLE, s.view(R.id.replyView).getVisibility());
        assertEquals(s.activity.getString(R.string.community_reply), ((TextView) s.view(R.id.re_title)).getText().toString());
        s.view(R.id.replyView).performClick();
        assertNotEquals(s.activity.getString(R.string.community_msg_deleted), ShadowToast.getTextOfLatestToast());
        ((EditText) s.view(R.id.et_input_message)).setText("Merci Nadia");
        s.view(R.id.btnSend).performClick();
        ChatScreen.waitFor(() -> ChatScreen.lastSent().has("re_key"));
        assertEquals("k-nadia", ChatScreen.lastSent().get("re_key").getAsString());
        String mine = ChatScreen.lastSent().get("key").getAsString();
        row(s, mine).findViewById(R.id.out_re_box).performClick();
        assertNotEquals(s.activity.getString(R.string.community_msg_deleted), ShadowToast.getTextOfLatestToast());

        // a reaction is sent as an edit, listed in the reactors sheet, and removed by a tap
        menu(s, "k-nadia", R.id.reaction_2).performClick();
        ChatScreen.waitFor(() -> StandIn.messages(ChatScreen.ROOM).contains("\\\"uid\\\":\\\"" + s.uid + "\\\",\\\"reaction"));
        ChatScreen.waitFor(() -> !s.vm.getMessages().getValue().get(index(s, "k-nadia")).getUser().getReactions().isEmpty());
        ViewGroup chips = row(s, "k-nadia").findViewById(R.id.incomingReactions);
        View chip = null;
        for (int i = 0; i < chips.getChildCount(); i++) if (chips.getChildAt(i).getVisibility() == View.VISIBLE) chip = chips.getChildAt(i);
        chip.performLongClick();
        ReactionsDialog reactors = sheet(s, "reactants_sheet");
        assertEquals(1, ((RecyclerView) reactors.getView().findViewById(R.id.dataRecycler)).getAdapter().getItemCount());
        reactors.dismiss();
        chip.performClick();
        ChatScreen.waitFor(() -> s.vm.getMessages().getValue().get(index(s, "k-nadia")).getUser().getReactions().isEmpty());

        // copy
        menu(s, "k-nadia", R.id.b2).performClick();
        assertEquals(s.activity.getString(R.string.community_message_copied), ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) s.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Voir le مركز المساعدة", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // report: a reason under ten characters is refused, a longer one reaches report_message.php
        menu(s, "k-nadia", R.id.b3).performClick();
        ReportMessageSheet report = sheet(s, "report");
        EditText reason = report.getView().findViewById(R.id.inputReport);
        reason.setText("pub pub");
        report.getView().findViewById(R.id.btnReport).performClick();
        assertEquals(s.activity.getString(R.string.report_msg_error_fill),
                ((com.google.android.material.textfield.TextInputLayout) report.getView().findViewById(R.id.reportInputLayout)).getError().toString());
        reason.setText("Publicité répétée dans le salon");
        report.getView().findViewById(R.id.btnReport).performClick();
        ChatScreen.waitFor(() -> StandIn.received("report_message").size() == 1);
        assertTrue(StandIn.received("report_message").get(0).contains("\"reportedUID\":\"mod-uid-0001\""));
        ChatScreen.waitFor(() -> s.activity.getString(R.string.report_msg_sent).equals(ShadowToast.getTextOfLatestToast()));

        // a private reply to me raises the in-app notice
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"" + s.uid + "\"").replace("k-nadia", "k-private"));
        ChatScreen.waitFor(() -> index(s, "k-private") >= 0);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Nadia", ((TextView) notice.getContentView().findViewById(R.id.notificationSnackBarTitle)).getText().toString());

        // the community settings sheet (toolbar button on this tab) and its switches
        s.activity.findViewById(R.id.toolbarMenu).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        boolean before = EduCareerApplication.getAppState().isNotificationsEnabled();
        ((CompoundButton) settings.findViewById(R.id.option1Switch)).toggle();
        assertEquals(!before, EduCareerApplication.getAppState().isNotificationsEnabled());
    }

    @Test
    public void deleteIsOfferedForOwnMessagesOnly() throws Exception {
        ChatScreen s = new ChatScreen();
        StandIn.postMessage(ChatScreen.ROOM, String.format(NADIA, ""));
        assertEquals(View.GONE, menu(s, "k-nadia", R.id.b4).getVisibility());
        ((EditText) s.view(R.id.et_input_message)).setText("Bonjour à tous");
        s.view(R.id.btnSend).performClick();
        ChatScreen.waitFor(() -> "Bonjour à tous".equals(ChatScreen.lastSent().get("message").getAsString()));
        String mine = ChatScreen.lastSent().get("key").getAsString();
        View delete = menu(s, mine, R.id.b4);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ChatScreen.waitFor(() -> index(s, mine) < 0);
        assertFalse(StandIn.messages(ChatScreen.ROOM).contains(mine));
    }
}
