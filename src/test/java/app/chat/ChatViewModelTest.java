/*
 * Robolectric tests that drive ChatViewModel against the StandIn server over real HTTP and a
 * websocket. setUp stores the user id and the server pin, clears SharedHttpClient's cached client
 * so it is rebuilt with those pins, and loads the app config. Tests call view-model methods, pump
 * the main looper with waitFor until callbacks arrive, and read the messages LiveData as text. The
 * websocket test opens its own socket to the same room to capture each update frame, then feeds it
 * back through applyMessageChange.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;

import app.model.AppConfig;
import app.model.ChatItem;
import app.model.ChatUpdate;
import app.model.ChatUser;
import app.model.LoadAttempt;
import app.model.MediaItem;
import app.model.Reaction;
import app.net.HttpClient;
import app.net.SharedHttpClient;
import app.text.TextFormatter;
import app.util.AppPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** The chat rules of J11/J12 through ChatViewModel, against the stand-in chat server and its websocket. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewModelTest {
    private static final String ROOM = "secondary";
    private static final String ME = "me-uid-0001";
    private final Gson gson = new Gson();
    private ChatViewModel vm;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.reset();
        vm = new ChatViewModel();
        prefs = EduCareerApplication.getAppState();
        prefs.setUserId(ME);
        // the keys the launch screen (J1) stores after checking the servers
        String pin = StandIn.pin().replace("sha256/", "");
        prefs.setServerPublicKeys(new String[]{pin, pin});
        // SharedHttpClient builds its one client with the pins stored at its first request, and
        // Robolectric shares that static with the test classes run before this one
        Field shared = SharedHttpClient.class.getDeclaredField("instance");
        shared.setAccessible(true);
        // Nulling the private static makes the next request build a fresh client from the pins
        // just stored.
        shared.set(null, null);
        List<AppConfig> config = new ArrayList<>();
        // The callback arrives asynchronously, so waitFor pumps the main looper until it has run;
        // a null result fails the decrypt assertion.
        vm.fetchAppInfo(false, config::add);
        waitFor(() -> !config.isEmpty());
        assertNotNull("the encrypted config decrypts", config.get(0));
        // The tests read the websocket address and the server clock from this config, so it is set
        // before any test body runs.
        EduCareerApplication.setAppConfig(config.get(0));
    }

    /**
     * Polls for up to 20 seconds, idling the main looper each round so posted callbacks run on
     * this thread. A final idle runs whatever the last step queued.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String user(String uid, String message, String extra) {
        // Username and key are derived from uid and message. extra is pasted just before the
        // closing brace, so it must be empty or start with a comma.
        return "{\"username\":\"u-" + uid + "\",\"uid\":\"" + uid + "\",\"key\":\"k-" + message + "\",\"message\":\""
                + message + "\",\"timestamp\":1700000000,\"firstUseTimestamp\":1690000000" + extra + "}";
    }

    /**
     * Join notices carry no message, so they appear as joined: plus the short username; other
     * items appear as their message text.
     */
    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (ChatItem item : vm.getMessages().getValue()) {
            out.add(item.getUser().isJoinedChat() ? "joined:" + item.getUser().getMiniUsername() : item.getUser().getMessage());
        }
        return out;
    }

    @Test
    public void historyKeepsPublicMessagesAndOnlyThePrivateRepliesOfTheReader() {
        // The four posts cover the visibility rule: a private reply to ME, one to another user,
        // ME's own private reply, and a join notice.
        StandIn.postMessage(ROOM, user("other-1", "private to me", ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"" + ME + "\""));
        StandIn.postMessage(ROOM, user("other-1", "private to someone", ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"other-2\""));
        StandIn.postMessage(ROOM, user(ME, "my private reply", ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"other-2\""));
        StandIn.postMessage(ROOM, "{\"isJoinedChat\":true,\"miniUsername\":\"Sara\"}");

        List<Boolean> loaded = new ArrayList<>();
        vm.loadMessages(ROOM, "client-key", loaded::add);
        waitFor(() -> !loaded.isEmpty());

        assertEquals(List.of(true), loaded);
        assertEquals(ChatViewModel.Page.CHAT_PAGE, vm.getPage().getValue());
        List<String> texts = texts();
        // The first expected text is never posted here, so it comes from the room's existing
        // content on the server.
        assertTrue(texts.containsAll(List.of("Bon courage pour le BAC !", "private to me", "my private reply", "joined:Sara")));
        assertFalse(texts.contains("private to someone"));

        // a developer (verified_users) reads every private reply
        prefs.setUserId("dev-uid-0001");
        // Same room and key; only the user id changed, so the extra visible reply follows from
        // that id alone.
        loaded.clear();
        vm.loadMessages(ROOM, "client-key", loaded::add);
        waitFor(() -> !loaded.isEmpty());
        assertTrue(texts().contains("private to someone"));

        // a client key the server does not accept leads to the "unofficial app" page
        StandIn.chatKeys("the-real-key");
        loaded.clear();
        vm.loadMessages(ROOM, "forged-key", loaded::add);
        waitFor(() -> !loaded.isEmpty());
        StandIn.chatKeys();
        assertEquals(List.of(false), loaded);
        assertEquals(ChatViewModel.Page.ERROR_UNOFFICIAL_APP_PAGE, vm.getPage().getValue());
    }

    @Test
    public void websocketUpdatesAddEditAndDeleteMessages() throws Exception {
        List<Boolean> loaded = new ArrayList<>();
        vm.loadMessages(ROOM, "client-key", loaded::add);
        waitFor(() -> !loaded.isEmpty());
        // This is the row count after the history load; the message added below is expected at
        // exactly this index.
        int before = vm.getMessages().getValue().size();

        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        List<Boolean> open = new ArrayList<>();
        String ws = EduCareerApplication.getAppConfig().getCommunityWebsocketServer() + "?room_id=" + ROOM;
        // A separate client subscribes to the same room, so each broadcast update lands in frames
        // and the test chooses when the view model applies it.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(ws).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                open.add(true);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        });
        // Waiting for onOpen before sending means the add frame cannot be broadcast before this
        // socket has joined the room.
        waitFor(() -> !open.isEmpty());
        try {
            // my message goes out over HTTP and comes back as an "add" frame with the server's id
            vm.sendMessage(ROOM, gson.fromJson(user(ME, "hello room", ""), ChatUser.class));
            ChatUpdate added = next(frames);
            assertEquals("add", added.getAction());
            vm.applyMessageChange(added);
            waitFor(() -> vm.getMessages().getValue().size() == before + 1);
            ChatItem mine = vm.getMessages().getValue().get(before);
            // The server assigns the chat id and the add frame carries it; the new row must use
            // that id.
            assertEquals(added.getChatId(), mine.getId());
            assertEquals("hello room", mine.getUser().getMessage());

            // a reaction is an edit of the whole message
            ChatItem reacted = mine.copy();
            // The reaction is added to a copy of the row, and editMessage sends that whole copy.
            reacted.getUser().addReaction(new Reaction.ReactionBuilder().setReaction("❤️").setUid(ME).setUsername("me")
                    .setUserProfilePicture("me.png").setSeniority(1690000000L).build());
            vm.editMessage(ROOM, reacted);
            ChatUpdate edited = next(frames);
            assertEquals("edit", edited.getAction());
            vm.applyMessageChange(edited);
            waitFor(() -> !vm.getMessages().getValue().get(before).getUser().getReactions().isEmpty());
            assertEquals(1, vm.getMessages().getValue().get(before).getUser().getReactions().size());

            // others' private replies to someone else and join notices (notifications off) are not shown
            prefs.setNotifyJoinsEnabled(false);
            StandIn.postMessage(ROOM, user("other-1", "psst", ",\"isReplying\":true,\"isReplyingPrivately\":true,\"re_uid\":\"other-2\""));
            StandIn.postMessage(ROOM, "{\"isJoinedChat\":true,\"miniUsername\":\"Sara\"}");
            // Each post produces one frame, read in posting order and applied one at a time, so
            // each frame is judged under the preferences in force when it is applied.
            vm.applyMessageChange(next(frames));
            vm.applyMessageChange(next(frames));
            prefs.setNotifyJoinsEnabled(true);
            StandIn.postMessage(ROOM, "{\"isJoinedChat\":true,\"miniUsername\":\"Nora\"}");
            vm.applyMessageChange(next(frames));
            // with "only private" on, a public message of someone else is not shown either
            prefs.setOnlyPrivate(true);
            StandIn.postMessage(ROOM, user("other-1", "public talk", ""));
            vm.applyMessageChange(next(frames));
            prefs.setOnlyPrivate(false);
            // The accepted join notice shows the applied updates have landed; the three rejected
            // items are then checked as absent.
            waitFor(() -> texts().contains("joined:Nora"));
            List<String> texts = texts();
            assertFalse(texts.contains("psst"));
            assertFalse(texts.contains("joined:Sara"));
            assertFalse(texts.contains("public talk"));

            // delete goes out over HTTP and comes back as a "delete" frame
            vm.deleteMessage(ROOM, mine.getId());
            ChatUpdate deleted = next(frames);
            assertEquals("delete", deleted.getAction());
            vm.applyMessageChange(deleted);
            waitFor(() -> !texts().contains("hello room"));

            // a moderator's bulk delete
            int first = vm.getMessages().getValue().get(0).getId();
            int last = vm.getMessages().getValue().get(vm.getMessages().getValue().size() - 1).getId();
            // This multi_delete frame is built by hand and applied directly, with no server call,
            // removing the current first and last rows by id.
            vm.applyMessageChange(gson.fromJson("{\"action\":\"multi_delete\",\"ids\":[" + first + "," + last + "]}", ChatUpdate.class));
            waitFor(() -> !texts().contains("joined:Nora"));
            for (ChatItem item : vm.getMessages().getValue()) {
                assertTrue(item.getId() != first && item.getId() != last);
            }

            // a screened (or fake-banned) message stays on this device only
            vm.submitMessage(gson.fromJson(user(ME, "flagged words", ""), ChatUser.class));
            // Three checks follow: the row is in the local list, the server's room does not hold
            // it, and no websocket frame arrives within 300 milliseconds.
            assertTrue(texts().contains("flagged words"));
            assertFalse(StandIn.messages(ROOM).contains("flagged words"));
            assertTrue(frames.poll(300, TimeUnit.MILLISECONDS) == null);
        } finally {
            // Closed in finally with the normal-closure code 1000, so the socket is released even
            // when an assertion fails.
            socket.close(1000, null);
        }
    }

    private ChatUpdate next(BlockingQueue<String> frames) throws InterruptedException {
        // Waits up to 20 seconds for the next frame; a missing frame fails with a message instead
        // of becoming a null parse.
        String frame = frames.poll(20, TimeUnit.SECONDS);
        assertNotNull("no websocket frame", frame);
        return gson.fromJson(frame, ChatUpdate.class);
    }

    @Test
    public void mediaUploadsReachTheServerAndImagesAreScreened() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File clean = new File(dir, "user_image_me_1.jpg");
        Files.write(clean.toPath(), new byte[]{1, 2, 3});
        // Only this file carries the _nsfw name, and the scan below expects true for it alone.
        File flagged = new File(dir, "user_image_me_2_nsfw.jpg");
        Files.write(flagged.toPath(), new byte[]{4, 5});
        HttpClient http = new HttpClient();

        List<Object> results = new ArrayList<>();
        // The same list receives both success and failure callbacks, so the equality check also
        // shows the upload did not report a failure.
        vm.uploadImage(http, new MediaItem.MediaItemBuilder().withName(clean.getName()).withPath(clean.getPath()).build(), results::add, results::add);
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of(clean.getName()), results);
        // The server stores the upload under users_pickedimages with its original name, and all 3
        // bytes must arrive.
        assertEquals(3, StandIn.upload("users_pickedimages/" + clean.getName()).length);
        vm.uploadImage(http, new MediaItem.MediaItemBuilder().withName(flagged.getName()).withPath(flagged.getPath()).build(), results::add, results::add);
        waitFor(() -> results.size() == 2);

        List<Boolean> nsfw = new ArrayList<>();
        vm.checkNsfw(clean.getName(), nsfw::add);
        waitFor(() -> nsfw.size() == 1);
        vm.checkNsfw(flagged.getName(), nsfw::add);
        waitFor(() -> nsfw.size() == 2);
        // an image the scanner does not know counts as clean
        vm.checkNsfw("never-uploaded.jpg", nsfw::add);
        waitFor(() -> nsfw.size() == 3);
        assertEquals(List.of(false, true, false), nsfw);

        // a voice message is uploaded from the recording's path and sent as its public URL
        File voice = new File(dir, "rec.mp3");
        Files.write(voice.toPath(), new byte[]{9, 9, 9, 9});
        List<Object> audio = new ArrayList<>();
        vm.uploadAudio(http, LoadAttempt.ofPath(voice.getPath()), audio::add, audio::add);
        waitFor(() -> !audio.isEmpty());
        // Success delivers the public URL; its last path segment is the stored file name, used to
        // fetch the 4 bytes back.
        String url = (String) audio.get(0);
        assertTrue(url, url.startsWith("https://backend.example/apps/educationalcareer/community/media/users_audios/user_record_"));
        assertEquals(4, StandIn.upload("users_audios/" + url.substring(url.lastIndexOf('/') + 1)).length);
    }

    @Test
    public void seniorityIsShownInDaysOnTheServerClock() {
        // now is the server timestamp from the app config, so the day counts are measured against
        // the server's clock rather than the device's.
        long now = EduCareerApplication.getAppConfig().getServerTimestamp();
        // 86400 seconds is one day; 5 seconds more is still 1 whole day, shown in the singular.
        assertEquals("For 1 day", TextFormatter.formatSeniority(now - 86400 - 5, RuntimeEnvironment.getApplication()));
        // 40 times 86400 seconds is exactly 40 days, shown with the plural.
        assertEquals("For 40 days", TextFormatter.formatSeniority(now - 40L * 86400, RuntimeEnvironment.getApplication()));
    }
}
