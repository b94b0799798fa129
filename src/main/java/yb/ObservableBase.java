package yb;

/**
 * Base type of app.rx.SourceObservable. The library type is not on the classpath; its subclass
 * declares the subscribe method it uses.
 *
 * @param <T> the output value type
 */
public abstract class ObservableBase<T> {
}
