/*
 * Shows a list of sticker image strings in a RecyclerView, one image per item, each loaded through
 * UiUtils.loadSticker. Tapping an image passes the part of its string after the last '/' to the
 * listener given at construction, so the listener receives a bare name rather than the full
 * string.
 */
package chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririnex.educational.career.R;

import app.shared.UiUtils;

import java.util.List;

import app.binding.StickerItemBinding;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  //// FIELDS
  private final OnStickerSelectedListener listener;
  private final List<String> stickers;

  //// CONSTRUCTOR
  public StickerAdapter(final List<String> stickers, final OnStickerSelectedListener listener) {
    this.stickers = stickers;
    this.listener = listener;
  }

  private void onStickerClicked(final int position, final View view) {
    final String stick = stickers.get(position);
    // For "packs/animals/cat.webp" this yields "cat.webp"; with no '/' present, lastIndexOf gives
    // -1 and the whole string is kept.
    final String justStickerName = stick.substring(stick.lastIndexOf("/") + 1);
    listener.onSelected(justStickerName);
  }

  @Override public int getItemCount() { return stickers.size(); }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final ImageView stickerImage = holder.itemView.findViewById(R.id.stickerImage);
    final String stickerUrl = stickers.get(position);
    UiUtils.loadSticker(stickerImage, stickerUrl);

    /////////
    //LISTENERS
    stickerImage.setOnClickListener(v -> onStickerClicked(position, v));
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Inflating against the parent with attachToParent false lets RecyclerView add the view itself
    // later.
    final StickerItemBinding stickerItemBinding = StickerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    // Layout
    final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
    stickerItemBinding.getRoot().setLayoutParams(params);
    return new StickerViewHolder(stickerItemBinding);
  }

  //// LISTENER
  public interface OnStickerSelectedListener { void onSelected(final String stickerUrl); }

  /** View holder for sticker items. */
  public static class StickerViewHolder extends RecyclerView.ViewHolder {

    //// FIELDS
    public final StickerItemBinding binding;

    //// CONSTRUCTOR
    public StickerViewHolder(final StickerItemBinding binding) {
      // The binding's root becomes itemView, which onBindViewHolder searches for the sticker
      // image.
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
