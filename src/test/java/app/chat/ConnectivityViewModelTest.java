/*
 * Robolectric tests checking that ConnectivityViewModel publishes an AppConfig through getAppInfo
 * when it is created and again when the network comes back, null after the network is lost, and
 * null when the config cannot be read or the device is offline. Every test starts StandIn with a
 * Wi-Fi network before it runs and resets StandIn afterwards. start() builds the view model,
 * records each published value in the shared seen list and waits for the first one. The first test
 * then fires the network callback registered on the shadow ConnectivityManager by hand.
 */
package app.chat;

import static app.chat.CoursesViewModelTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.pririnex.educational.career.EduCareerApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.model.AppConfig;
import standin.StandIn;

/** The dashboard's config (J4): fetched and decrypted on start and whenever the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    /**
     * Every value getAppInfo publishes, in order: in the first test index 0 is the value at start,
     * 1 the value after loss and 2 the value after the network returns.
     */
    private final List<AppConfig> seen = new ArrayList<>();

    @Before
    public void online() {
        StandIn.start();
        // Wi-Fi capabilities on the active network make the view model find itself online when it
        // is constructed.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void reset() {
        StandIn.reset();
    }

    private ConnectivityViewModel start() throws InterruptedException {
        ConnectivityViewModel vm = new ConnectivityViewModel(app);
        // observeForever is needed because no lifecycle owner exists here, and an observer is what
        // makes the LiveData deliver values.
        vm.getAppInfo().observeForever(seen::add);
        // The fetch is asynchronous, so await pumps the main looper until the first value arrives.
        await(() -> !seen.isEmpty());
        return vm;
    }

    @Test
    public void configIsFetchedDecryptedAndRefetchedWhenTheNetworkReturns() throws Exception {
        StandIn.setConfig("community_status", false);
        ConnectivityViewModel vm = start();
        AppConfig config = seen.get(0);
        assertTrue(config.isAppStatus());
        assertEquals(false, config.isCommunityStatus());
        // The published config is the very instance the application holds, not a copy.
        assertSame(config, EduCareerApplication.getAppConfig());

        // losing the network clears the config; getting it back fetches it again
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onLost(cm.getActiveNetwork());
        // Idling the main looper delivers the value that onLost posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(seen.get(1));
        // Changing the config before onAvailable makes the refetched value differ from the first
        // one, which proves a new request was made.
        StandIn.setConfig("app_status", false);
        callback.onAvailable(cm.getActiveNetwork());
        await(() -> seen.size() == 3);
        assertEquals(false, seen.get(2).isAppStatus());

        vm.stopMonitoring();
        // stopMonitoring unregisters the network callback.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void unreadableConfigOrNoNetworkGivesNull() throws Exception {
        // decrypts, but is not an AppConfig
        StandIn.setConfig("communityCooldown", "five seconds");
        start().stopMonitoring();
        assertNull(seen.get(0));

        // offline at start: null at once, no request
        StandIn.reset();
        // Clearing the capabilities, the default network and the active network info makes the new
        // view model see no connection at construction.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        List<AppConfig> offline = new ArrayList<>();
        new ConnectivityViewModel(app).getAppInfo().observeForever(offline::add);
        Thread.sleep(1500); // a request, had one been sent, would have answered by now
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one value, null, shows the offline start published once and nothing was fetched
        // afterwards.
        assertEquals(1, offline.size());
        assertNull(offline.get(0));
    }
}
