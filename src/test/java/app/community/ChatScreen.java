package app.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.pririnex.educational.career.activities.DashboardActivity;

import app.chat.ChatViewModel;

import java.util.function.BooleanSupplier;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The community tab of a signed-in user with a complete profile (as after EditProfileActivity), opened from the dashboard. */
final class ChatScreen {
    /**
     * The same room is used for sign-in and for every StandIn lookup in these tests.
     */
    static final String ROOM = "secondary";
    final DashboardActivity activity;
    final CommunityFragment fragment;
    final ChatViewModel vm;
    final String uid;

    /** The user of CommunityScreen (signed in, profile saved) in the room of their level, chat loaded. */
    ChatScreen() throws Exception {
        uid = CommunityScreen.signedInUser(ROOM, true);
        // several sends in one test: the config's cooldown between two messages is off
        StandIn.setConfig("communityCooldown", 0);
        // Granted ahead of time, so the first microphone tap records.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommunityScreen screen = new CommunityScreen().open();
        activity = (DashboardActivity) screen.dashboard;
        fragment = screen.fragment;
        vm = new ViewModelProvider(fragment).get(ChatViewModel.class);
        screen.tapConnect();
        // Needs both the chat page and non-empty history; row() cannot find any message before
        // that.
        waitFor(() -> vm.getPage().getValue() == ChatViewModel.Page.CHAT_PAGE && vm.getMessages().getValue() != null
                && !vm.getMessages().getValue().isEmpty());
        // Extra idle lets rows bind and pending startup work run before a test acts.
        idle(2500);
    }

    <T extends android.view.View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** The position of a message by its key, -1 when absent (read from a copy: the socket thread may add to the list). */
    int index(String key) {
        int i = 0;
        for (app.model.ChatItem item : new java.util.ArrayList<>(vm.getMessages().getValue())) {
            if (key.equals(item.getUser().getKey())) return i;
            i++;
        }
        return -1;
    }

    /** The row of a message, scrolled into view. */
    android.view.View row(String key) {
        ChatScreen.waitFor(() -> index(key) >= 0);
        androidx.recyclerview.widget.RecyclerView list = view(com.pririnex.educational.career.R.id.recyclerview1);
        // The scroll happens inside the wait because index can shift as messages arrive, so the
        // position is read again on each try.
        ChatScreen.waitFor(() -> {
            list.scrollToPosition(index(key));
            ChatScreen.idle(100);
            return list.findViewHolderForAdapterPosition(index(key)) != null;
        });
        return list.findViewHolderForAdapterPosition(index(key)).itemView;
    }

    /** Long-presses a message (incoming k-nadia, else mine) and returns a view of its menu. */
    android.view.View menu(String key, int option) {
        // Only k-nadia is incoming in these tests; every other key is treated as one of mine.
        row(key).findViewById(key.equals("k-nadia") ? com.pririnex.educational.career.R.id.in_box
                : com.pririnex.educational.career.R.id.out_box).performLongClick();
        // The menu is a popup window, so the option is found in its content, not in the activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option);
    }

    @SuppressWarnings("unchecked")
    <T extends androidx.fragment.app.DialogFragment> T sheet(String tag) {
        // Idle first, so a dialog fragment shown by the last click is committed.
        idle(300);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The last message stored in the room, as the server holds it. */
    static com.google.gson.JsonObject lastSent() {
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(StandIn.messages(ROOM)).getAsJsonArray();
        // Each record holds the message as a JSON string under "json", so it is parsed a second
        // time.
        return com.google.gson.JsonParser.parseString(all.get(all.size() - 1).getAsJsonObject().get("json").getAsString()).getAsJsonObject();
    }

    static void idle(long ms) {
        CommunityScreen.idle(ms);
    }

    static void waitFor(BooleanSupplier done) {
        CommunityScreen.waitFor(done);
    }
}
