/*
 * Static helpers for three-way int and long comparison that return only -1, 0 or 1, for equality
 * that tolerates null, and for argument checks that throw NullPointerException or
 * IllegalArgumentException with a caller-supplied message or name.
 */
package app.util2;

import ec.TwoArgumentFunction;

/**
 * Null-safe equality, comparisons and argument checks.
 */
public final class ObjectUtils {

    static final TwoArgumentFunction<Object, Object> NO_OP_FUNCTION = new NoOpFunction();

    /**
     * Compares instead of subtracting, so extreme inputs such as Integer.MIN_VALUE and 1 still
     * give -1 rather than an overflowed difference.
     */
    public static int compareInts(final int v1, final int v2) {
        if (v1 < v2) {
            return -1;
        }
        if (v1 > v2) {
            return 1;
        }
        return 0;
    }

    public static int compareLongs(final long v1, final long v2) {
        if (v1 < v2) {
            return -1;
        }
        if (v1 > v2) {
            return 1;
        }
        return 0;
    }

    public static boolean areEqual(final Object lhs, final Object rhs) {
        // Two nulls are equal, and a null lhs with a non-null rhs is false. A null rhs is passed
        // to lhs.equals.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    public static <T> T requireNonNull(
            final T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static int requirePositive(final int value, final String name) {
        // Zero fails too: value 0 with name "count" throws "count > 0 required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(
                    name + " > 0 required but it was " + value);
        }
        return value;
    }

    static final class NoOpFunction implements TwoArgumentFunction<Object, Object> {
    }
}
