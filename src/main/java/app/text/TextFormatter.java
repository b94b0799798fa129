package app.text;

import android.content.Context;

import com.pririnex.educational.career.R;

import app.shared.UiUtils;

/**
 * Texts built from profile values for display.
 */
public final class TextFormatter {

    /**
     * Seniority is the first-use timestamp in seconds (as ContentModerator's age checks read it),
     * shown as the whole days since then on the server's clock, e.g. "For 42 days".
     */
    public static String formatSeniority(long seconds, Context context) {
        // Integer division drops partial days: 86399 seconds gives 0 days and 172800 gives 2. A
        // timestamp in the future is clamped to 0.
        long days = Math.max(0, (UiUtils.getServerTimeSeconds() - seconds) / (60 * 60 * 24));
        // The int cast picks the plural form, and the long value fills the placeholder.
        return context.getResources().getQuantityString(R.plurals.seniority_days, (int) days, days);
    }
}
