package bc;

/**
 * The event a {@link app.rx.SourceObservable} delivers to its observers. Written for
 * SourceObservable, whose library types are not on the classpath; it carries nothing its users read.
 */
public class SourceEvent {
}
