/*
 * Fallback screen that shows an illustration loaded from the app's backend and a button that opens
 * the Google Play listing for the Android System WebView package through UiUtils.openUrl.
 */
package app.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.binding.FragmentWebviewUnavailableBinding;
import app.shared.UiUtils;

public class WebViewFallbackFragment extends Fragment {

    private Activity activity;
    private FragmentWebviewUnavailableBinding binding;

    private void setupViews() {
        // The activity is stored here so the click handler can pass it to openUrl later.
        activity = requireActivity();
        this.binding.btnDownload.setOnClickListener(this::openWebViewStore);
        String url = "https://backend.example/apps/educationalcareer/media/img_webview_not_available.png";
        UiUtils.loadImageWithCrossFade(this.binding.image, url);

    }

    private void openWebViewStore(View view) {
        String packageName = "com.google.android.webview";
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        UiUtils.openUrl(url, this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebviewUnavailableBinding.inflate(inflater, container, false);
        setupViews();
        return this.binding.getRootView();
    }
}
