/*
 * Wraps one object in a fixed-size, single-element list backed by an array.
 */
package app.util3;

import java.util.Arrays;

import java.util.List;

public final class ListUtils {
    public static List listOf(Object obj) {
        return Arrays.asList(new Object[]{obj});
    }
}
