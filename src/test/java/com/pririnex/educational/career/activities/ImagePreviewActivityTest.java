/*
 * Checks the image preview screen against an image uploaded by the same HttpClient call the chat
 * uses. sendImage writes a 400x300 red PNG, uploads it under a fixed name and returns that name,
 * which the test passes as the imageID extra. Once the preview shows a drawable, the test zooms
 * through the GestureImageView's controller and taps the image. After each step it checks the
 * action bar's translation and alpha, with AppStart.idle letting animations run in between.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.pririnex.educational.career.R;

import app.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J21: an image sent to the chat (uploaded as the chat uploads it), opened with the intent the chat's image tap
 * builds (chat.ChatAdapter.openImagePreview: extra "imageID"), zoomed and the bar toggled.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    private static String sendImage(DashboardActivity app) throws Exception {
        File file = new File(app.getCacheDir(), "sent.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The fixed name, not the local file name, is the id the preview is asked for.
        String name = "img_test_1700000000.png";
        // A one-element array lets the anonymous listener set a flag the wait can read, since a
        // captured local must be effectively final.
        boolean[] done = new boolean[1];
        new HttpClient().uploadFile(name, file.getPath(),
                "https://backend.example/apps/educationalcareer/community/scripts/upload_media.php?file_type=picked_img",
                new HttpClient.UploadListener() {
                    @Override
                    public void onProgress(long uploadedBytes, long totalBytes) {
                    }

                    @Override
                    public void onComplete() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String errorMessage, int responseCode) {
                        throw new AssertionError(errorMessage);
                    }
                });
        // onError throws an AssertionError, so a failed upload reaches this wait only through the
        // thread that calls the listener.
        AppStart.waitFor(() -> done[0]);
        return name;
    }

    @Test
    public void imageByIdZoomsAndTheBarToggles() throws Exception {
        DashboardActivity dashboard = AppStart.dashboard("fr", "secondary");
        String id = sendImage(dashboard);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(dashboard, ImagePreviewActivity.class).putExtra("imageID", id)).setup().get();
        GestureImageView image = preview.findViewById(R.id.image);
        AppStart.waitFor(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof BitmapDrawable); // the stand-in served the uploaded PNG
        View bar = preview.findViewById(R.id.action_bar);

        GestureController controller = image.getController();
        // Zooming to 2x and applying the state moves the bar up 200 px; back at 1x it returns to
        // 0.
        controller.getState().zoomTo(2f, 0, 0);
        controller.updateState();
        AppStart.idle(500);
        assertEquals(-200f, bar.getTranslationY(), 0.01);
        controller.getState().zoomTo(1f, 0, 0);
        controller.updateState();
        AppStart.idle(500);
        assertEquals(0f, bar.getTranslationY(), 0.01);

        // A tap toggles the bar: the first one moves it up 200 px and makes it fully transparent,
        // the second one brings it back.
        image.performClick();
        AppStart.idle(500);
        assertEquals(-200f, bar.getTranslationY(), 0.01);
        assertEquals(0f, bar.getAlpha(), 0.01);
        image.performClick();
        AppStart.idle(500);
        assertEquals(0f, bar.getTranslationY(), 0.01);
        assertNotNull(preview.findViewById(R.id.exit));
    }
}
