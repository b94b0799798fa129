/*
 * Fetches the app config through ApiRequest from StandIn, decrypts it with AesCrypto and parses it
 * into AppConfig. Once the config is set on EduCareerApplication, the test checks that its lists
 * drive ContentModerator and that its cooldown drives ChatCooldown. A second test checks that
 * AesCrypto.decrypt returns null for input it cannot decrypt.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;

import app.net.ApiRequest;
import app.util.ContentModerator;
import app.util3.AesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** Fetches the encrypted config through ApiRequest, as the dashboard does, and returns its plain JSON. */
    static String fetchConfig() throws InterruptedException {
        // StandIn.start() comes first so the request has something to answer it.
        StandIn.start();
        // Either callback adds exactly one string to this list, so a non-empty list ends the wait
        // loop below.
        List<String> body = new ArrayList<>();
        new ApiRequest().execute("GET", "https://backend.example/apps/educationalcareer/scripts/get_app_info.php", "",
                new ApiRequest.ResponseCallback() {
                    @Override
                    public void onResponse(String tag, String response, int code, HashMap<String, Object> headers) {
                        body.add(response);
                    }

                    @Override
                    public void onFailure(String tag, String error) {
                        body.add("failure: " + error);
                    }
                });
        // The loop idles the main looper every 20 ms so that posted callbacks can run, and gives
        // up after 20 seconds.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (body.isEmpty() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout the list is empty, so body.get(0) throws and the test fails. On a failure
        // callback, the "failure: " text is passed to decrypt unchanged.
        return AesCrypto.decrypt(body.get(0));
    }

    @Test
    public void serverConfigDecryptsAndItsListsDriveModeration() throws Exception {
        AppConfig config = new Gson().fromJson(fetchConfig(), AppConfig.class);
        // The config is set on the application before the checks below use ContentModerator and
        // ChatCooldown.
        EduCareerApplication.setAppConfig(config);

        assertTrue(config.isAppStatus());
        // banned_users bans, moderators and verified users are recognised, others are not
        assertTrue(ContentModerator.isBannedUser("banned-uid-0001"));
        assertFalse(ContentModerator.isBannedUser("someone-else"));
        assertTrue(ContentModerator.isModerator("mod-uid-0001"));
        assertTrue(ContentModerator.isVerifiedUser("dev-uid-0001"));
        // banned words and insults screen text whatever its case and punctuation
        assertTrue(ContentModerator.containsProhibitedWord("visit SPAMLINK now"));
        List<String> matched = new ArrayList<>();
        // The list records "none" or each matched keyword. A single "idiot" therefore shows that
        // the capital, the comma, the dots and the "!" were all ignored and exactly one keyword
        // matched.
        ContentModerator.reviewMessage("You, i.d.i.o.t!", new ContentModerator.ModerationCallback() {
            @Override
            public void onNoMatch() {
                matched.add("none");
            }

            @Override
            public void onMatch(String keyword) {
                matched.add(keyword);
            }
        });
        assertEquals(List.of("idiot"), matched);
        // the cooldown arrives in seconds and runs in milliseconds
        long before = System.currentTimeMillis();
        // The lower bound uses a time read before the cooldown is created. With before = T,
        // getExpiresAt() must be at least T + 5000.
        assertTrue(ChatCooldown.newChatCooldown().getExpiresAt() >= before + config.getCommunityCooldown());
        assertEquals(5000, config.getCommunityCooldown());
    }

    @Test
    public void undecryptableConfigGivesNull() {
        // Both inputs must give null: the first is base64 text that is not a valid ciphertext, and
        // the second is plain JSON that is not base64 at all.
        assertNull(AesCrypto.decrypt("bm90IGVuY3J5cHRlZA=="));
        assertNull(AesCrypto.decrypt("{\"app_status\":true}"));
    }
}
