/*
 * Exercises the live chat of the community tab against StandIn: join notices, sending, edits and
 * deletes by another client, word screening with a mute, the cooldown and a lost socket. enterChat
 * signs in a user with a complete profile, opens the tab, taps connect and waits until a seeded
 * history message is shown. Tests then act through the UI, or post to the server as another client
 * over HTTP, and poll the texts shown in the list. leave runs after every test to close the
 * activity, reset the served data and sign out.
 */
package app.community;

import static app.community.CommunityScreen.idle;
import static app.community.CommunityScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pririnex.educational.career.EduCareerApplication;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** J11: history, live changes over the websocket, sending with word screening, cooldown, mute, lost socket. */
@RunWith(RobolectricTestRunner.class)
public class CommunityChatTest {
    private static final String ROOM = "secondary";
    /**
     * Set by enterChat; if a test fails before that, leave receives null and skips closing.
     */
    private CommunityScreen s;

    @After
    public void leave() {
        CommunityScreen.leave(s);
    }

    /** A returning user with join notices turned on in the community settings, signed in to the chat. */
    private String enterChat() throws Exception {
        String uid = CommunityScreen.signedInUser(ROOM, true);
        // Set before the screen opens, so the chat starts with join notices on.
        EduCareerApplication.getAppState().setNotifyJoinsEnabled(true);
        s = new CommunityScreen().open();
        s.tapConnect();
        // The seeded history text showing is the sign that the room's messages have loaded.
        waitFor(() -> s.binding.welcomeView.getVisibility() == View.GONE && s.shownTexts().contains("Bon courage pour le BAC !"));
        return uid;
    }

    /**
     * Builds a message from another user with the given key and text; the text is concatenated as
     * is, so it must not hold quotes or backslashes.
     */
    private static String other(String key, String message) {
        return "{\"username\":\"Yassine\",\"uid\":\"other-uid-7\",\"key\":\"" + key + "\",\"device_id\":\"dev-7\",\"message\":\""
                + message + "\",\"timestamp\":1700000000,\"firstUseTimestamp\":1690000000,\"gender\":1,\"reactions\":[]}";
    }

    /** Another client of the chat server (a moderator's app) calling an endpoint. */
    private static void otherClient(String endpoint, String json) throws Exception {
        // The base URL is the communityHost of the current config, so the request reaches the same
        // server the app talks to.
        String url = JsonParser.parseString(StandIn.config()).getAsJsonObject().get("communityHost").getAsString() + "/" + endpoint;
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A failing status fails the test here instead of leaving a later wait to time out.
            assertTrue(response.isSuccessful());
        }
    }

    @Test
    public void joinNoticeThenATextGoesOutAndComesBackLive() throws Exception {
        enterChat();
        // Two seconds of idle time let the join notice arrive before the wait checks for it.
        idle(2_000);
        waitFor(() -> s.shownTexts().contains("Sara Alami joined the chat"));

        s.send("Salut tout le monde");
        waitFor(() -> s.shownTexts().contains("Salut tout le monde"));
        assertTrue(StandIn.messages(ROOM).contains("Salut tout le monde"));
        // After a send the input is cleared and the countdown shows, since each send starts the
        // cooldown.
        assertEquals("", s.binding.inputLayout.messageInput.getText().toString());
        assertEquals(View.VISIBLE, s.binding.inputLayout.countdownView.getVisibility());
    }

    @Test
    public void anotherClientsMessagesArriveChangeAndDisappear() throws Exception {
        enterChat();
        // postMessage returns the stored message id, which the edit and delete calls below name.
        int id = StandIn.postMessage(ROOM, other("k-77", "Coucou la classe"));
        waitFor(() -> s.shownTexts().contains("Coucou la classe"));

        // The edited message goes in as a JSON object, not a string, so it is parsed and written
        // back out.
        otherClient("edit_chat_message", "{\"room_id\":\"" + ROOM + "\",\"id\":" + id + ",\"json\":"
                + JsonParser.parseString(other("k-77", "Coucou (modifié)")).toString() + "}");
        waitFor(() -> s.shownTexts().contains("Coucou (modifié)") && !s.shownTexts().contains("Coucou la classe"));

        otherClient("delete_chat_message", "{\"room_id\":\"" + ROOM + "\",\"id\":" + id + "}");
        waitFor(() -> !s.shownTexts().contains("Coucou (modifié)"));

        // the two seeded messages of the room, removed at once by a moderator
        List<Integer> seeded = new ArrayList<>();
        // Every message still in the room is collected; after the delete above these are the
        // seeded ones.
        for (JsonElement m : JsonParser.parseString(StandIn.messages(ROOM)).getAsJsonArray()) seeded.add(m.getAsJsonObject().get("id").getAsInt());
        // List.toString prints the ids in brackets separated by commas, which is a valid JSON
        // array for the batch form with ids.
        otherClient("delete_chat_message", "{\"room_id\":\"" + ROOM + "\",\"ids\":" + seeded + "}");
        waitFor(() -> !s.shownTexts().contains("Bon courage pour le BAC !") && !s.shownTexts().contains("Merci, à vous aussi"));
    }

    @Test
    public void flaggedTextStaysLocalAndTheThirdViolationMutes() throws Exception {
        // A one-second cooldown keeps the loop short while still making it wait between sends.
        StandIn.setConfig("communityCooldown", 1);
        String uid = enterChat();
        for (int i = 1; i <= 3; i++) {
            String text = "tu es idiot " + i;
            s.send(text);
            waitFor(() -> s.shownTexts().contains(text));
            // A flagged text is shown locally but never stored in the room.
            assertFalse(StandIn.messages(ROOM).contains(text));
            // The countdown is not awaited after the third send, because the mute replaces the
            // input.
            if (i < 3) waitFor(() -> s.binding.inputLayout.countdownView.getVisibility() == View.GONE);
        }
        waitFor(() -> s.binding.inputLayout.chatDisabledText.getVisibility() == View.VISIBLE);
        assertEquals("You are muted for 10 minutes", s.binding.inputLayout.chatDisabledText.getText().toString());
        assertEquals(View.GONE, s.binding.inputLayout.chatBox.getVisibility());
        // The mute sends one report and posts a notification into the room; the escaped quote
        // matches the flag inside the stored message's json string.
        waitFor(() -> StandIn.received("report_violations").size() == 1 && StandIn.messages(ROOM).contains("isMuteNotification\\\":true"));
        String report = StandIn.received("report_violations").get(0);
        assertTrue(report, report.contains("\"originalMsg\":\"tu es idiot 3\""));
        assertTrue(report, report.contains("\"userid\":\"" + uid + "\""));
        assertTrue(report, report.contains("Banned content: [idiot]"));
    }

    @Test
    public void theCooldownBlocksASecondSend() throws Exception {
        StandIn.setConfig("communityCooldown", 2);
        enterChat();
        s.send("un");
        // The room keeps the message as a JSON string inside JSON, so the text's quotes appear
        // escaped.
        waitFor(() -> StandIn.messages(ROOM).contains("\\\"un\\\""));
        assertEquals(View.VISIBLE, s.binding.inputLayout.countdownView.getVisibility());
        // While the countdown shows, the send button is hidden.
        assertEquals(View.GONE, s.binding.inputLayout.sendButton.getVisibility());

        s.send("deux");
        idle(500);
        assertFalse(StandIn.messages(ROOM).contains("deux"));
        // The blocked send keeps the text in the input instead of dropping it.
        assertEquals("deux", s.binding.inputLayout.messageInput.getText().toString());

        waitFor(() -> s.binding.inputLayout.countdownView.getVisibility() == View.GONE);
        // The button is clicked directly so the text left in the input is the one sent.
        s.binding.inputLayout.sendButton.performClick();
        waitFor(() -> StandIn.messages(ROOM).contains("deux"));
    }

    @Test
    public void aLostSocketShowsReconnectingThenTheReconnectPage() throws Exception {
        enterChat();
        StandIn.chatSocketsDown(true);
        // The connection status sits outside the fragment, so texts are read from the whole
        // window.
        View header = s.dashboard.getWindow().getDecorView();
        waitFor(() -> CommunityScreen.texts(header).contains("Reconnecting…"));
        assertTrue(CommunityScreen.texts(header).contains("Disconnected"));

        // the retries wait 2, 4, 8 and 16 s, then the tab gives up
        waitFor(() -> {
            // Each poll also advances the clock by 500 ms, which lets the retry delays elapse.
            idle(500);
            return s.binding.welcomeView.getVisibility() == View.VISIBLE && s.title().equals("Connection failed");
        });
        assertEquals("Reconnect", s.binding.connectButton.getText().toString());

        StandIn.chatSocketsDown(false);
        s.tapConnect();
        waitFor(() -> s.binding.welcomeView.getVisibility() == View.GONE);
        // the socket is open again once the header drops its disconnected state
        waitFor(() -> !CommunityScreen.texts(header).contains("Disconnected"));
        // A message posted after reconnecting must arrive live, proving the new socket receives
        // updates.
        StandIn.postMessage(ROOM, other("k-78", "De retour"));
        waitFor(() -> s.shownTexts().contains("De retour"));
    }
}
