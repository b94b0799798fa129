/*
 * Full-screen maintenance notice that takes its title, description and optional link button from
 * the application's AppConfig, and uses fixed English text when no config is available. Back
 * presses are intercepted to move the whole task to the background rather than close the screen.
 * The back callback is removed again in onDestroy.
 */
package com.pririnex.educational.career.activities;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.pririnex.educational.career.EduCareerApplication;

import app.base.BaseActivity;
import app.binding.ActivityMaintenanceBinding;
import app.model.AppConfig;
import app.shared.UiUtils;

public class MaintenanceActivity extends BaseActivity {

    private ActivityMaintenanceBinding binding;
    /**
     * Kept as a field so the button's click handler can read the link later. It stays null when
     * the application had no config.
     */
    private AppConfig maintenanceInfo;
    private OnBackPressedCallback backCallback;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaintenanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindMaintenanceMessage();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (backCallback != null) {
            backCallback.remove();
        }
    }

    private void setUpBackCallback() {
        // The callback is enabled from the start and registered with this activity as lifecycle
        // owner, so it handles every back press while the screen is shown.
        backCallback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    private void bindMaintenanceMessage() {
        setUpBackCallback();
        maintenanceInfo = EduCareerApplication.getAppConfig();
        if (maintenanceInfo != null) {
            binding.maintenanceTitle.setText(maintenanceInfo.getMaintenanceTitle());
            binding.maintenanceDescription.setText(maintenanceInfo.getMaintenanceSubtitle());
            // The button is shown and wired only when button text exists. The link itself is not
            // checked here.
            if (maintenanceInfo.getMaintenanceButtonText() != null) {
                binding.maintenanceButton.setText(maintenanceInfo.getMaintenanceButtonText());
                binding.maintenanceButton.setVisibility(View.VISIBLE);
                binding.maintenanceButton.setOnClickListener(this::openMaintenanceLink);
            }
        } else {
            binding.maintenanceTitle.setText("Maintenance");
            binding.maintenanceDescription.setText("The app is under maintenance, please try again later.");
        }
    }

    /**
     * Reached only through the button, which is set up only when maintenanceInfo was non-null.
     */
    private void openMaintenanceLink(View view) {
        UiUtils.openUrl(maintenanceInfo.getMaintenanceButtonLink(), this);
    }
}
