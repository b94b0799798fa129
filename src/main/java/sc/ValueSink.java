package sc;

import bc.SourceEvent;

import ec.Observer;

/**
 * Observer that keeps the last event delivered to it, read by app.rx.SourceObservable#getResult.
 */
public final class ValueSink implements Observer<SourceEvent> {
    /**
     * Null until the first onNext. Each later event replaces it.
     */
    public SourceEvent value;

    @Override
    public void onNext(SourceEvent value) {
        this.value = value;
    }
}
