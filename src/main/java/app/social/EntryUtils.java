/*
 * Builds an immutable key-value entry, rejecting a null key or value with NullPointerException
 * before anything is created.
 */
package app.social;

import java.util.Objects;

import java.util.AbstractMap;
import java.util.Map;

/**
 * @noinspection ALL
 */
public final class EntryUtils {

    public static Map.Entry entryOf(Object key, Object value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
