/*
 * Abstract base whose subclasses supply a Throwable, which ThrowableHelper reads through
 * getThrowable.
 */
package app.errors;

public abstract class ThrowableProvider {
    protected ThrowableProvider() {}

    protected abstract Throwable getThrowable();
}
