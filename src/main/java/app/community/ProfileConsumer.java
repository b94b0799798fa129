package app.community;

import java.util.function.Consumer;

import app.model.AppConfig;

/**
 * Forwards an AppConfig to forwardConfig; any other value type fails the cast.
 */
public final class ProfileConsumer implements Consumer {
    public final CommunityFragment owner;

    public ProfileConsumer(final CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        CommunityFragment.forwardConfig(this.owner, (AppConfig) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
