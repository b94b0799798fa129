/*
 * Shows one server image full screen with zoom, by the "imageID" name passed in the launching
 * intent. The action bar slides up and fades out once zoom goes above 1.1 and comes back when
 * zoomed out, and a tap on the image also toggles it. Both paths use the bar's translationY as its
 * state: 0 means shown, -200 means hidden. The zoom listener is kept in a field so onDestroy can
 * detach it.
 */
package com.pririnex.educational.career.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;

import app.shared.UiUtils;

import app.anim.AnimUtils;

import app.binding.ActivityImagepreviewBinding;

import app.base.BaseActivity;

public class ImagePreviewActivity extends BaseActivity {
    private ActivityImagepreviewBinding binding;
    private GestureController.OnStateChangeListener zoomListener;

    private void setupListeners() {
        binding.exit.setOnClickListener(this::onCloseClick);

        // Hide the action bar while the image is zoomed in, show it again once zoomed out
        zoomListener = new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                if (state.getZoom() > 1.1) {
                    // The bar is hidden only from the fully shown position, so further zoom
                    // changes during a pinch don't restart the animation; a mid-animation value
                    // matches neither test.
                    if (binding.actionBar.getTranslationY() == 0f) {
                        AnimUtils.animate(binding.actionBar, "translationY", -200, 200);
                        AnimUtils.animate(binding.actionBar, "alpha", 0d, 200);
                    }
                } else {
                    if (binding.actionBar.getTranslationY() == -200f) {
                        AnimUtils.animate(binding.actionBar, "translationY", 0, 200);
                        AnimUtils.animate(binding.actionBar, "alpha", 1d, 200);
                    }
                }
            }

            @Override
            public void onStateReset(State oldState, State newState) {

            }
        };

        binding.image.getController().addOnStateChangeListener(zoomListener);
        binding.image.setOnClickListener(this::toggleOverlay);
    }

    private void loadPreviewImage() {
        // A missing extra gives null, which the string concatenation below turns into the text
        // "null".
        String imageName = getIntent().getStringExtra("imageID");
        AnimUtils.setFullscreen(this);

        // The spacer gets the status bar's height, because fullscreen mode lets the content draw
        // under the system bar.
        binding.statusBar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UiUtils.getStatusBarHeight(this))
        );

        String imageUrl =
                "https://app-backend.example/apps/educationalcareer/community/media/users_pickedimages/"
                        + imageName;
        UiUtils.loadImage(binding.image, imageUrl);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void toggleOverlay(View v) {
        // Only exactly 0 counts as shown; any other value, including one mid-animation, animates
        // the bar back to shown.
        if (binding.actionBar.getTranslationY() == 0f) {
            AnimUtils.animate(binding.actionBar, "translationY", -200, 200);
            AnimUtils.animate(binding.actionBar, "alpha", 0d, 200);
        } else {
            AnimUtils.animate(binding.actionBar, "translationY", 0, 200);
            AnimUtils.animate(binding.actionBar, "alpha", 1d, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityImagepreviewBinding
                .inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setupListeners();
        loadPreviewImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in setupListeners.
        binding.image.getController().removeOnStateChangeListener(zoomListener);
    }

}
