/*
 * Returns the Throwable held by a ThrowableProvider, calling its protected getter from the same
 * package.
 */
package app.errors;

public final class ThrowableHelper {
    public static Throwable resolveThrowable(ThrowableProvider from) {
        return from.getThrowable();
    }
}
