package ec;

/**
 * Receives the values of a {@link yb.ObservableBase}. Written for app.rx.SourceObservable, whose
 * library types are not on the classpath.
 *
 * @param <T> the value type
 */
public interface Observer<T> {
    /** Delivers one value. */
    void onNext(T value);
}
