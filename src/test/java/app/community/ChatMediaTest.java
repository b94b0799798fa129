/*
 * Drives the community chat screen under Robolectric to check that image, voice and sticker
 * messages reach the room held by StandIn. Each test builds a ChatScreen, which signs in a user
 * with a complete profile and waits for the chat to load. pickImage feeds a generated PNG back
 * through the photo picker result so the view model holds an attachment. The tests then read what
 * the server stored through ChatScreen.lastSent or StandIn.messages. Voice messages are started
 * through raw touch events on the send button, and the test writes the recorded file itself.
 */
package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.model.ChatItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** J12: an image, a voice message and a sticker sent from the community tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    /** Picks an image in the system photo picker; returns once it is previewed. */
    private static void pickImage(ChatScreen s) throws Exception {
        // The picked file lives in the activity's cache dir, and the 48x48 bitmap is compressed to
        // PNG so the upload carries real image bytes.
        File photo = new File(s.activity.getCacheDir(), "beach.png");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        s.view(R.id.pickImage).performClick();
        // The click must launch the system picker for a result; its intent is taken from the
        // shadow and its action is checked before a result is fed back.
        ShadowActivity.IntentForResult picker = shadowOf(s.activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The result is delivered as RESULT_OK with the file URI as data, as the picker would send
        // it; the view model loads it asynchronously, hence the wait for a non-null attachment.
        shadowOf(s.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ChatScreen.waitFor(() -> s.vm.getAttachment().getValue() != null);
        assertEquals(View.VISIBLE, s.view(R.id.picked_img_preview_card).getVisibility());
    }

    /** The stand-in is shared by the JVM's tests: its config goes back to the data files. */
    @After
    public void restoreServer() {
        StandIn.reset();
    }

    @Test
    public void imageVoiceAndStickerAreSent() throws Exception {
        ChatScreen s = new ChatScreen();
        pickImage(s);
        s.view(R.id.btnSend).performClick();
        // Sending is asynchronous, so the test waits until the last stored message carries an
        // image name before reading it.
        ChatScreen.waitFor(() -> ChatScreen.lastSent().has("pickedimg_url"));
        String image = ChatScreen.lastSent().get("pickedimg_url").getAsString();
        // The stored name must begin with the signed-in uid; passing the name as the assertion
        // message shows it on failure.
        assertTrue(image, image.startsWith("user_image_" + s.uid + "_"));
        assertNotNull(StandIn.upload("users_pickedimages/" + image));
        // The attachment is cleared after a send, and waiting for that keeps the voice step from
        // starting while a preview is still attached.
        ChatScreen.waitFor(() -> s.vm.getAttachment().getValue() == null);

        // voice: a tap on the microphone starts the recorder, the next one sends
        View send = s.view(R.id.btnSend);
        // The button gets a raw down and up pair rather than performClick, so touch handling sees
        // both events, as in a real tap.
        send.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(s.vm.getAudioClip().getValue().isRecording());
        assertEquals(View.VISIBLE, s.view(R.id.recordingView).getVisibility());
        // what the recorder writes (Robolectric's MediaRecorder writes no file)
        Files.write(new File(s.vm.getAudioClip().getValue().getPath()).toPath(), new byte[]{'I', 'D', '3', 4, 0, 0, 0});
        // The second tap ends the recording and uploads the file written above.
        send.performClick();
        ChatScreen.waitFor(() -> ChatScreen.lastSent().has("audio_url"));
        String audio = ChatScreen.lastSent().get("audio_url").getAsString();
        // The upload is stored under the last path segment of the audio URL, and its length must
        // equal the seven bytes written above, so the file went up unchanged.
        assertEquals(7, StandIn.upload("users_audios/" + audio.substring(audio.lastIndexOf('/') + 1)).length);

        // played back from its URL once the message is shown
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60_000, 10));
        RecyclerView list = s.view(R.id.recyclerview1);
        // Messages reach the list asynchronously, so the test waits until one carries this audio
        // URL before taking its position.
        ChatScreen.waitFor(() -> indexOfAudio(s, audio) >= 0);
        int position = indexOfAudio(s, audio);
        list.scrollToPosition(position);
        // Scrolling and then idling lets the RecyclerView bind the row; without it
        // findViewHolderForAdapterPosition would return null.
        ChatScreen.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playAudio).performClick();
        // the row shows the player's duration while it plays
        ChatScreen.waitFor(() -> shownTimes(list).contains("60 secs"));
        // paused, then played again: a new player takes over and the one before is released
        MediaPlayer first = ReflectionHelpers.getField(list.getAdapter(), "player");
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playAudio).performClick();
        ChatScreen.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.playAudio).performClick();
        // The adapter's private player field is read by reflection, and the second play must leave
        // a different instance there.
        ChatScreen.waitFor(() -> ReflectionHelpers.getField(list.getAdapter(), "player") != first);
        // END is the state a released MediaPlayer reaches, so the first player was released when
        // the new one took over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // stickers: the sheet lists the config's counts, a tap sends one
        s.view(R.id.pickSticker).performClick();
        RecyclerView stickers = s.view(R.id.stickersRecycler);
        assertEquals(12, stickers.getAdapter().getItemCount());
        // The sheet's list is measured and laid out by hand at 1080x800 so that view holders
        // exist; without a layout pass position 1 has none.
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        stickers.layout(0, 0, 1080, 800);
        stickers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.stickerImage).performClick();
        ChatScreen.waitFor(() -> ChatScreen.lastSent().has("pickedStickerUrl"));
        // The stored value is a bare file name, even though the key ends in Url.
        assertEquals("sticker_animated_1.gif", ChatScreen.lastSent().get("pickedStickerUrl").getAsString());
    }

    /**
     * Only the list's attached children are visited, so rows scrolled out of view are missed, and
     * rows without an audioTime view add nothing.
     */
    private static List<String> shownTimes(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(R.id.audioTime);
            if (time != null) out.add(time.getText().toString());
        }
        return out;
    }

    /**
     * Returns the position of the first message whose user audio URL equals url, or -1; unlike
     * ChatScreen.index it walks the live list, not a copy.
     */
    private static int indexOfAudio(ChatScreen s, String url) {
        int i = 0;
        for (ChatItem item : s.vm.getMessages().getValue()) {
            if (url.equals(item.getUser().getAudioUrl())) return i;
            i++;
        }
        return -1;
    }

    @Test
    public void flaggedImageIsNotSentAndCountsAsViolation() throws Exception {
        ChatScreen s = new ChatScreen();
        // The count is read before sending so the assertion can check that it rose by exactly one.
        int reputation = EduCareerApplication.getAppState().getBadReputation();
        // Set before the pick, so the upload of this image is the one flagged.
        StandIn.flagImages();
        pickImage(s);
        s.view(R.id.btnSend).performClick();
        // The attachment is also cleared when the upload is refused, so its return to null marks
        // the end of the attempt.
        ChatScreen.waitFor(() -> s.vm.getAttachment().getValue() == null);
        assertEquals(s.activity.getString(R.string.community_message_failed_upload_img_nsfw), ShadowToast.getTextOfLatestToast());
        assertEquals(reputation + 1, EduCareerApplication.getAppState().getBadReputation());
        assertFalse(StandIn.messages(ChatScreen.ROOM).contains("pickedimg_url"));
    }

    @Test
    public void emptyRecordingFailsToUploadAndIsNotSent() throws Exception {
        ChatScreen s = new ChatScreen();
        View send = s.view(R.id.btnSend);
        send.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // the recorder stopped at once: an empty file, which the server refuses
        Files.write(new File(s.vm.getAudioClip().getValue().getPath()).toPath(), new byte[0]);
        send.performClick();
        // The failure shows only as a toast, so the wait polls the text of the latest toast.
        ChatScreen.waitFor(() -> s.activity.getString(R.string.community_message_failed_upload_audio).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the clip no longer reports recording, so the screen is not left
        // in the recording state.
        assertFalse(s.vm.getAudioClip().getValue().isRecording());
        assertFalse(StandIn.messages(ChatScreen.ROOM).contains("audio_url"));
    }
}
