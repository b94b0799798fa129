package util;

import java.util.Locale;

/**
 * Number formatting for {@link Stopwatch#toString()} (guava's Platform.formatCompact4Digits, which
 * is package-private in com.google.common.base).
 */
final class NumberFormatter {
    private NumberFormatter() {}

    /** Four significant digits, locale-independent: 1.5 gives "1.500", 12345.0 gives "1.235e+04". */
    static String formatCompact(double value) {
        // Locale.ROOT keeps a dot as the decimal separator on every device locale, so the result
        // is never "1,500".
        return String.format(Locale.ROOT, "%.4g", value);
    }
}
