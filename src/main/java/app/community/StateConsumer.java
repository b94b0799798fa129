/*
 * Adapts a raw Consumer to CommunityFragment: each accepted value is cast to AppConfig and handed
 * to the owner's onRefreshedConfig.
 */
package app.community;

import java.util.function.Consumer;

import app.model.AppConfig;

public final class StateConsumer implements Consumer {
    public final CommunityFragment owner;

    public StateConsumer(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onRefreshedConfig((AppConfig) value);
    }
}
