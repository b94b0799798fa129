package app.community;

import java.util.function.Consumer;

/**
 * Forwards an Integer result to onImageUploadError; any other value type fails the cast.
 */
public final class IntConsumer implements Consumer {
    public final CommunityFragment owner;

    public IntConsumer(final CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onImageUploadError((Integer) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
