package app.community;

import java.util.function.Consumer;

/**
 * Forwards an Integer result to onAudioUploadError; any other value type fails the cast.
 */
public final class CountConsumer implements Consumer {
    public final CommunityFragment owner;

    public CountConsumer(final CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onAudioUploadError((Integer) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
