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
        // "Understood" moves the shared pager to item 5.
        fragment.viewPager.setCurrentItem(5);
    }
}
