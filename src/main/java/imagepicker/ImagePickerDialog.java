/*
 * Presents the device's images in a bottom-sheet grid, returns the chosen file path to a
 * caller-supplied listener, and then closes. onCreateView inflates the binding and runs initViews,
 * which first sets up the grid (column count, spacing decoration, layout manager) and then starts
 * loadImages. The media-store query runs on a background executor and fills the shared images
 * list. It then posts updateAdapter to the main thread, which reverses the list and attaches a new
 * adapter whose taps reach onImageSelected. The binding must exist before setUpGrid and loadImages
 * run, since both use it.
 */
package imagepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding.ImagesPickerBinding;

public class ImagePickerDialog extends BottomSheetDialogFragment {
    private ImagesPickerBinding binding;
    private final ArrayList<HashMap<String, Object>> images = new ArrayList<>();
    private HashMap<String, Object> currentImage = new HashMap<>();
    private GridLayoutManager layoutManager;
    private ImagePickerAdapter adapter;
    private OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        void onImageSelected(String imageFilePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is created when isAdded() is false or getActivity() is null.
        if (!isAdded() || getActivity() == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, this sets system UI visibility flags on the dialog window's
            // decor view before the content is inflated.
            Objects.requireNonNull(this.requireDialog()).getWindow().getDecorView().setSystemUiVisibility(-2147483632);
        }

        binding = ImagesPickerBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        setUpGrid();
        loadImages();
    }

    private void onImageSelected(String filePath) {
        // A listener must be set before any image is tapped. It is notified before dismiss() runs.
        listener.onImageSelected(filePath);
        this.dismiss();
    }

    private void updateAdapter() {
        // Skipped when getActivity() is null at the time the posted update runs.
        if (getActivity() == null) return;

        // Any exception while building or attaching the adapter is swallowed. Because the loading
        // text is hidden last, it then stays visible.
        try {
            // The list is reversed in place, so rows show in the opposite of the provider's order.
            // The query only runs while the list is empty, so each filled list is reversed once.
            Collections.reverse(images);
            adapter = new ImagePickerAdapter(images, this.requireActivity());
            adapter.setOnImageClickListener(this::onImageSelected);
            binding.recyclerView.setAdapter(adapter);
            binding.loadingText.setVisibility(View.INVISIBLE);
        } catch (Exception ignore) {
        }
    }

    // Load images from the device's media store on a background thread
    private void loadImages() {
        // A list that already holds images is kept as is, and no second query is started.
        if (images.isEmpty()) {
            binding.loadingText.setVisibility(View.VISIBLE);
            // Each load gets its own single-thread executor, shut down once the query is done.
            // Results return to the main thread through a main-looper handler.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(() -> queryImages(handler));
            // shutdown() still lets the submitted query run to completion. It only stops the
            // executor from taking further tasks.
            executor.shutdown();
        }
    }

    private void queryImages(final Handler handler) {
        // Only the DATA column (the file path) is requested. The null sort order leaves the row
        // order to the provider. A null cursor (no provider) lists no images.
        final String[] projection = new String[]{MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor after the loop, also when reading a row throws.
        try (Cursor cursor = this.requireActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
        )) {
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // A fresh map per row keeps each list entry separate. currentImage ends up
                // pointing only at the last row added.
                currentImage = new HashMap<>();
                currentImage.put("path", filePath);
                images.add(currentImage);
            }
        }

        // The update is posted after the cursor is closed, so updateAdapter runs on the main
        // thread with the whole result in the list.
        handler.post(this::updateAdapter);
    }


    /**
     * Fits as many whole columns of the given dp width as the screen allows: width in pixels
     * divided by density gives dp, and the int cast drops the remainder. Example: 1080 px at
     * density 2.75 is about 392.7 dp, so with 100 dp columns this gives 3.
     */
    public int calculateColumnCount(Context context, float columnWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((displayMetrics.widthPixels / displayMetrics.density) / columnWidthDp);
    }

    public void setUpGrid() {
        // Columns are 100 dp wide, and the decoration puts 5 pixels between them. The same column
        // count goes to both, so the spacing matches the grid.
        int numberOfColumns = calculateColumnCount(this.requireContext(), 100);
        layoutManager = new GridLayoutManager(this.requireContext(), numberOfColumns);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, numberOfColumns));
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        this.listener = onImageSelectedListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations rebuild the layout manager with a column count taken from the new
        // screen width. The spacing decoration added in setUpGrid keeps the span count it was
        // created with.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(this.requireActivity(), calculateColumnCount(this.requireContext(), 100));
            binding.recyclerView.setLayoutManager(layoutManager);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = new GridLayoutManager(this.requireActivity(), calculateColumnCount(this.requireContext(), 100));
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }
}
