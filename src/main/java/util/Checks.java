package util;

/**
 * Cast helper for {@link Suppliers} (guava's NullnessCasts.uncheckedCastNullableTToT, which is
 * package-private in com.google.common.base).
 */
final class Checks {
    private Checks() {}

    /** Returns the value as is; only tells the nullness checkers that it is a T. */
    static <T> T uncheckedCast(T value) {
        // No check or cast at runtime. Null comes back as null.
        return value;
    }
}
