package app.community;

import java.util.function.Consumer;

import app.model.AppConfig;

/**
 * Forwards an AppConfig to applyConfig; any other value type fails the cast.
 */
public final class ProfileConsumer implements Consumer {
    public final CommunityFragment owner;

    public ProfileConsumer(final CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.applyConfig((AppConfig) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
