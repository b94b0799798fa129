/*
 * Holds the two strings captured at construction so the asynchronous Boolean result reaches
 * CommunityFragment.onNsfwResult alongside them.
 */
package app.community;

import java.util.function.Consumer;

/**
 * Forwards the Boolean check result to onNsfwResult together with the two captured strings,
 * in order.
 */
public final class DualStringFlagConsumer implements Consumer {
    public final CommunityFragment owner;
    public final String originalMessage;
    public final String bannedContent;

    public DualStringFlagConsumer(final CommunityFragment owner, final String originalMessage, final String bannedContent) {
        this.owner = owner;
        this.originalMessage = originalMessage;
        this.bannedContent = bannedContent;
    }

    @Override
    public final void accept(Object value) {
        // A null value passes the cast and reaches onNsfwResult as null.
        this.owner.onNsfwResult(this.originalMessage, this.bannedContent, (Boolean) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
