package app.dialog;

import androidx.fragment.app.FragmentActivity;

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
}
