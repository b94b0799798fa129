package app.dialog;

import androidx.fragment.app.FragmentActivity;

import java.util.function.Consumer;

/**
 * Consumer that forwards an Integer to CommunityTipBinder.selectTab for the bound activity.
 * Passing a non-Integer throws ClassCastException.
 */
public final class IntegerCallbackConsumer implements Consumer {
    public final FragmentActivity activity;

    public IntegerCallbackConsumer(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object tab) {
        CommunityTipBinder.selectTab(this.activity, (Integer) tab);
    }
}
