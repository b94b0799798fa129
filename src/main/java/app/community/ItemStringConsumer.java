package app.community;

import java.util.function.Consumer;

import app.model.MediaItem;

/**
 * Adapts an untyped callback to CommunityFragment.onImageUploaded, pairing the result String
 * with the captured item.
 */
public final class ItemStringConsumer implements Consumer {
    public final CommunityFragment owner;
    public final MediaItem item;

    public ItemStringConsumer(final CommunityFragment owner, final MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onImageUploaded(this.item, (String) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
