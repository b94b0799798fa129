/*
 * Shows a list of image paths as a grid of thumbnails and reports the tapped path to a listener.
 * Each list entry is a map whose "path" key holds the file path. onBindViewHolder reads that path,
 * hands it to Glide through loadImage, and wires a click that goes through onItemClick to the
 * listener set with setOnImageClickListener. The constructor keeps the caller's list reference, so
 * getItemCount follows whatever the caller puts in that list.
 */
package imagepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pririnex.educational.career.R;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {
    private final ArrayList<HashMap<String, Object>> images;
    private final Context context;
    private OnImageClickListener listener;

    public ImagePickerAdapter(ArrayList<HashMap<String, Object>> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        View view = holder.itemView;
        ImageView imageView = view.findViewById(R.id.image);
        // requireNonNull throws a NullPointerException when an entry has no "path" value, so every
        // entry must carry one before it is bound.
        loadImage(imageView, view, Objects.requireNonNull(images.get(position).get("path")).toString());
        // The click handler captures the position it was bound with. When a recycled holder is
        // bound again, its listener is replaced with one for the new position.
        imageView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        // Nothing is reported until a listener is set, and taps on entries without a path are
        // ignored.
        if (listener != null && images.get(position).get("path") != null) {
            listener.onImageSelected(Objects.requireNonNull(images.get(position).get("path")).toString());
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so the RecyclerView layout params are set on it
        // explicitly just below.
        View itemView = layoutInflater.inflate(R.layout.view_imagepickerview, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ImageViewHolder(itemView);
    }

    private void loadImage(ImageView imageView, View view, String path) {
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        RequestBuilder<Drawable> request = Glide.with(view).load(path).centerCrop();
        // Each bind centre-crops the image and cross-fades it in. It shows the same gallery
        // drawable as placeholder and on error, and skips Glide's memory cache, so every bind
        // loads the image again.
        request.transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory)).error(R.drawable.ic_gallery).skipMemoryCache(true).placeholder(R.drawable.ic_gallery).into(imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.listener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageSelected(String imageFilePath);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View view) {
            super(view);
        }
    }
}
