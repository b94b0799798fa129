package app.community;

import app.dialog.DialogHelper;
import app.dialog.DialogUtils;

/**
 * Handles the buttons of the service-status dialog that opens from the placeholder text.
 */
class StatusDialogListener implements DialogHelper.DialogListener {
    final PersonalSpaceFragment fragment;

    StatusDialogListener(PersonalSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick() {
        DialogUtils.onPrimaryClick(this);
    }

    @Override
    public void onSecondaryClick() {
        // "Understood" moves the shared pager to the last item, the news and service status tab
        // (the pager has items 0 to 4; 5 was past the end and only clamped to 4).
        fragment.viewPager.setCurrentItem(4);
    }
}
