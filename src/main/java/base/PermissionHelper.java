package base;

/**
 * Bodies of PermissionRequester.Callback's default methods: a result or an error needs no action
 * unless a callback overrides them.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * An empty body, so a callback that keeps the default onResult ignores the result.
     */
    public static void handleResult(PermissionRequester.Callback callback, PermissionRequester requester) {
    }

    public static void handleError(PermissionRequester.Callback callback, int which) {
    }
}
