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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CommunityScreen screen = new CommunityScreen().open();
        activity = (DashboardActivity) screen.dashboard;
        fragment = screen.fragment;
        vm = new ViewModelProvider(fragment).get(ChatViewModel.class);
        screen.tapConnect();
        waitFor(() -> vm.getPage().getValue() == ChatViewModel.Page.CHAT_PAGE && vm.getMessages().getValue() != null
                && !vm.getMessages().getValue().isEmpty());
        idle(2500);
    }

    <T extends android.view.View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    /** The last message stored in the room, as the server holds it. */
    static com.google.gson.JsonObject lastSent() {
        com.google.gson.JsonArray all = com.google.gson.JsonParser.parseString(StandIn.messages(ROOM)).getAsJsonArray();
        return com.google.gson.JsonParser.parseString(all.get(all.size() - 1).getAsJsonObject().get("json").getAsString()).getAsJsonObject();
    }

    static void idle(long ms) {
        CommunityScreen.idle(ms);
    }

    static void waitFor(BooleanSupplier done) {
        CommunityScreen.waitFor(done);
    }
}
