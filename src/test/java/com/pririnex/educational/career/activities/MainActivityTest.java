/*
 * Runs the launch screen with a fixed device id and a package signature of three bytes, then polls
 * for the activity it starts. With empty preferences the launch must store the device id, the
 * signature's SHA-1, the version code and both server key pins, then open settings. With a level
 * and locale already stored it must open the dashboard. Both tests read the AppFiles preferences
 * through the prefs field.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import standin.StandIn;

/** J1: the launch screen stores the device, signature, version and server keys, then routes by the stored level. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("AppFiles", 0);

    @Before
    public void device() {
        // StandIn is started before any launch, so it is running for the requests whose key pins
        // the first test checks.
        StandIn.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        // SigningInfo has no public way to set signatures, so it is built through Robolectric's
        // shadow and then set on the package's mutable PackageInfo, where the launch code reads
        // it.
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[]{new Signature(new byte[]{1, 2, 3})});
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = signing;
    }

    /** Launches MainActivity and waits for the activity it opens. */
    private Intent launch(Application app) throws InterruptedException {
        // Polls up to 300 rounds of 100 ms of looper time and 50 ms of real sleep, about 15 s of
        // wall time. The sleep gives background threads time to post their results. The launch
        // screen is destroyed as soon as any start is seen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                main.pause().stop().destroy();
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("MainActivity opened nothing");
    }

    @Test
    public void firstRunStoresTheDeviceAndKeysThenOpensSettings() throws Exception {
        Intent next = launch(app);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("device-42", prefs.getString("user_device_id", ""));
        // SHA-1 of the signature {1, 2, 3}, without the colons
        assertEquals("7037807198C22A7D2B0807371D763779A84FDFCF", prefs.getString("sha1", ""));
        assertEquals(1L, prefs.getLong("appVersionCode", 0));
        // both hosts answer with the stand-in's certificate: its key pin, stored for the HTTP client
        String pin = StandIn.pin().substring("sha256/".length());
        // Both stored keys hold the bare hash, the pin with its sha256/ prefix removed.
        assertEquals(pin, prefs.getString("server_public_key_server", ""));
        assertEquals(pin, prefs.getString("server_public_key_api", ""));
    }

    @Test
    public void secondRunOpensTheDashboard() throws Exception {
        // commit writes synchronously, so the level and locale are stored before MainActivity is
        // built.
        prefs.edit().putString("user_lvl", "preparatory").putString("app_locale", "fr").commit();
        assertEquals(DashboardActivity.class.getName(), launch(app).getComponent().getClassName());
    }
}
