/*
 * Shows a help-center screen that downloads a tutorial list as JSON and lists its steps, with a
 * placeholder list on screen while the request runs. onCreate sets things up in a fixed order:
 * setupListeners creates the network client and the response callback, setupRecyclerViews then
 * starts the request, and back handling comes last. A parsed response goes to TutorialAdapter. A
 * parse error or a network failure shows the no-internet layout after one second, and that
 * layout's button starts the load again. After a response, the placeholder fades out one second
 * later and a banner ad is requested.
 */
package com.pririnex.educational.career.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.binding.ActivityHelpcenterBinding;
import app.model.TutorialStep;

import app.net.ApiRequest;

import app.anim.AnimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapters.PlaceholderAdapter;
import app.adapters.TutorialAdapter;

import app.base.BaseActivity;

public class SupportActivity extends BaseActivity {

    private ActivityHelpcenterBinding binding;
    private Activity activity;
    private AdView adView;

    private ApiRequest.ResponseCallback responseListener;
    private ApiRequest network;
    private OnBackPressedCallback backCallback;

    /**
     * Detaches the banner from its holder and destroys it, then cancels the tutorial request by
     * its tag. It is called only from the back callback, just before finish.
     */
    private void releaseAdAndCancelRequest() {
        if (adView != null) {
            binding.adHolder.removeAllViews();
            adView.removeAllViews();
            adView.destroy();
        }
        // This tag must match the one passed to network.execute in startTutorialLoad, or the
        // cancel has nothing to match.
        network.cancelByTag("requestTutorial");
    }

    private void registerBackCallback() {
        // The callback is enabled from the start, so every back press runs through it instead of
        // the default handling. It is tied to this activity's lifecycle and is also removed in
        // onDestroy.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                releaseAdAndCancelRequest();
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Used for both the first load and retries. It shows the placeholder list and fades it in over
     * 300 ms, passing hideNoInternetLayout as the animation's callback so a retry clears the error
     * layout. It then sends the GET under the tag that the back handler cancels.
     */
    private void startTutorialLoad() {
        String dataURL = "https://appdata.example/help_center/tutorials.json";
        binding.loadingRecycler.setVisibility(View.VISIBLE);
        AnimUtils.animate(binding.loadingRecycler, "alpha", 1.0, 300, this::hideNoInternetLayout);
        network.execute("GET", dataURL, "requestTutorial", responseListener);
    }

    private void setupListeners() {
        activity = this;
        network = new ApiRequest();
        adView = binding.adView;
        binding.noInternetLayout.actionButton.setOnClickListener(this::onRetryClick);

        responseListener = new ApiRequest.ResponseCallback() {

            @Override
            public void onResponse(String reqTag, String response, int statusCode, HashMap<String, Object> headers) {
                // A response can arrive after the activity is destroyed; returning here stops the
                // callback from touching its views or starting an ad load.
                if (isDestroyed()) return;
                RecyclerView loadingRecycler = binding.loadingRecycler;
                RecyclerView dataRecycler = binding.dataRecycler;
                // A null parse result or a body that is not the expected JSON, such as an error
                // page, is caught. In that case the no-internet layout appears after 1 s.
                try {
                    Gson gson = new Gson();
                    TutorialStep tutorial = gson.fromJson(response, TutorialStep.class);
                    TutorialAdapter adapter = new  TutorialAdapter(tutorial.getSteps(), activity);
                    adapter.setHasStableIds(true);
                    dataRecycler.setAdapter(adapter);
                } catch (NullPointerException | JsonParseException error) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showNoInternetLayout, 1000);
                }
                // This fade is posted after both the success path and the catch path, so on a bad
                // body the error layout and the fade start together after 1 s. loadAd runs in
                // either case.
                new Handler(Looper.getMainLooper()).postDelayed(() -> fadeOutView(loadingRecycler), 1000L);
                loadAd();
            }

            private void hideLoadingView() {
                binding.loadingRecycler.setVisibility(View.GONE);
            }

            // Used only on the failure path: the error layout appears at once, then the
            // placeholder fades to transparent over 500 ms and is hidden by hideLoadingView.
            private void showErrorState() {
                binding.noInternetLayout.getRoot().setVisibility(View.VISIBLE);
                AnimUtils.animate(binding.loadingRecycler, "alpha", 0.0, 500, this::hideLoadingView);
            }

            private void showNoInternetLayout() {
                binding.noInternetLayout.getRoot().setVisibility(View.VISIBLE);
            }

            private static void hideView(RecyclerView loadingRecycler) {
                loadingRecycler.setVisibility(View.GONE);
            }

            // After the 500 ms fade to transparent the placeholder is set to GONE, so it no longer
            // takes up space.
            private static void fadeOutView(RecyclerView loadingRecycler) {
                AnimUtils.animate(loadingRecycler, "alpha", 0.0, 500, () -> hideView(loadingRecycler));
            }

            @Override
            public void onFailure(String reqTag, String error) {
                new StringBuilder().append("onErrorResponse: ").append(error);
                new Handler(Looper.getMainLooper()).postDelayed(this::showErrorState, 1000L);
            }
        };
    }

    private void hideNoInternetLayout() {
        binding.noInternetLayout.getRoot().setVisibility(View.GONE);
    }

    private void onRetryClick(View view) {
        startTutorialLoad();
    }

    /**
     * Requests a banner, and the holder is made visible only when an ad loads; if none arrives the
     * holder stays as it is.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.adHolder.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Gives both lists a vertical LinearLayoutManager and starts the load, then builds ten dummy
     * strings, p0 to p9, for the placeholder list's adapter.
     */
    public void setupRecyclerViews() {
        binding.dataRecycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.loadingRecycler.setLayoutManager(new LinearLayoutManager(activity));
        startTutorialLoad();

        List<String> placeholders = new ArrayList<>();
        for (int i = 0; i < 10; i++) placeholders.add("p" + i);

        binding.dataRecycler.setHasFixedSize(true);
        binding.loadingRecycler.setAdapter(new PlaceholderAdapter(placeholders, activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpcenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupListeners must come first: setupRecyclerViews calls startTutorialLoad, which needs
        // network and responseListener, and it uses activity as the context.
        setupListeners();
        setupRecyclerViews();
        registerBackCallback();
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad and drops the references to the activity, the ad and the network client.
        // The back callback is removed so the dispatcher no longer holds it.
        super.onDestroy();
        activity = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        network = null;
        if (backCallback != null) {
            backCallback.remove();
        }
    }
}
