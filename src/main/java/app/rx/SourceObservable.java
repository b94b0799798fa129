package app.rx;

import bc.SourceEvent;

import ec.Observer;

import sc.ValueSink;

import yb.ObservableBase;

/**
 * An abstract {@link ObservableBase} that provides a helper built upon the
 * {@link #subscribe(Observer)} method.
 *
 * @param <T> the output value type
 * @see ObservableBase
 */
public abstract class SourceObservable<T> extends ObservableBase<T> {

    /**
     * Subscribes a {@link ValueSink} and returns the event it holds afterwards.
     *
     * @return the event held by the sink
     */
    public final SourceEvent getResult() {
        // sink.value is read as soon as subscribe returns. Only an event delivered synchronously
        // during that call is seen by getResult.
        ValueSink sink = new ValueSink();
        subscribe(sink);
        return sink.value;
    }

    public abstract void subscribe(Observer<? super SourceEvent> observer);
}
