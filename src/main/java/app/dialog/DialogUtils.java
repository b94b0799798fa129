package app.dialog;

/**
 * Bodies of DialogHelper.DialogListener's default methods, called by listeners that keep the
 * default (e.g. app.community.StatusDialogListener, the portal status dialog's "learn more").
 */
public final class DialogUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private DialogUtils() {
    }

    /** The default primary-button action: nothing beyond the dialog closing itself. */
    public static void onPrimaryClick(DialogHelper.DialogListener listener) {
    }
}
