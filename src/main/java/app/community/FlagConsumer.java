package app.community;

import java.util.function.Consumer;

/**
 * Forwards the Boolean result to onLoginComplete; any other value type fails the cast.
 */
public final class FlagConsumer implements Consumer {
    public final CommunityFragment owner;

    public FlagConsumer(final CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onLoginComplete((Boolean) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
