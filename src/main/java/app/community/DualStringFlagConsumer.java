package app.community;

import java.util.function.Consumer;

/**
 * Forwards the Boolean check result to onNsfwResult together with the two captured strings,
 * in order.
 */
public final class DualStringFlagConsumer implements Consumer {
    public final CommunityFragment owner;
    public final String first;
    public final String second;

    public DualStringFlagConsumer(final CommunityFragment owner, final String first, final String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onNsfwResult(this.first, this.second, (Boolean) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
