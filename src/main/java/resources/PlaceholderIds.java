/*
 * Holds three resource identifiers as fixed integer constants.
 */
package resources;

public final class PlaceholderIds {
    public static final int fallback = 2131230841;
    public static final int placeholder = 2131230839;
    public static final int errorPlaceholder = 2131230840;
}
