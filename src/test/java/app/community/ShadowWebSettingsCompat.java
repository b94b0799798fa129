package app.community;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The installed WebView's part of algorithmic darkening, which the host (Robolectric) has no
 * WebView package for: the flag is kept on the settings it was set on, as a device's WebView does.
 * Registered for every run in robolectric.properties.
 */
@Implements(WebSettingsCompat.class)
public class ShadowWebSettingsCompat {
    /**
     * Weak keys let the settings of dropped WebViews go. The static map spans every test in one
     * sandbox.
     */
    private static final Map<WebSettings, Boolean> darkeningAllowed = new WeakHashMap<>();

    @Implementation
    protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        darkeningAllowed.put(settings, allow);
    }

    @Implementation
    protected static boolean isAlgorithmicDarkeningAllowed(WebSettings settings) {
        // Settings that were never set read as not allowed.
        return darkeningAllowed.getOrDefault(settings, false);
    }
}
