package util;

/**
 * Supplies values of a given type.
 *
 * @param <T> The type which the Supplier is for.
 */
public interface Supplier<T> { T get(); }
