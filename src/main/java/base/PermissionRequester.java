package base;

import android.app.Activity;

/**
 * Started by DashboardActivity.setupFeatureListener with a callback whose methods keep their
 * defaults (PermissionHelper holds the default bodies). The code names nothing to request, so
 * the requester reports its result to the callback as soon as it is made.
 */
public class PermissionRequester {

    public PermissionRequester(Activity activity, Callback callback) {
        // Runs before the constructor returns, so the callback gets a requester still being built.
        // Nothing here ever calls onError.
        callback.onResult(this);
    }

    public interface Callback {
        default void onResult(PermissionRequester requester) {
            PermissionHelper.handleResult(this, requester);
        }

        default void onError(int which) {
            PermissionHelper.handleError(this, which);
        }
    }
}
