package app.dialog;

import androidx.fragment.app.FragmentActivity;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/**
 * Consumer that forwards an Integer to CommunityTipBinder.updateCount for the bound activity.
 * Passing a non-Integer throws ClassCastException.
 */
public final class IntegerCallbackConsumer implements Consumer {
    public final FragmentActivity activity;

    public IntegerCallbackConsumer(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CommunityTipBinder.updateCount(this.activity, (Integer) obj);
    }

    @Override // java.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        // Delegates to the desugared default andThen, since the default method isn't inherited
        // here.
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
