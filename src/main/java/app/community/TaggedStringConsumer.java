package app.community;

import java.util.function.Consumer;

import app.model.LoadAttempt;

/**
 * Forwards a String result to onAudioUploaded together with the captured LoadAttempt.
 */
public final class TaggedStringConsumer implements Consumer {
    public final CommunityFragment owner;
    public final LoadAttempt tag;

    public TaggedStringConsumer(final CommunityFragment owner, final LoadAttempt tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onAudioUploaded(this.tag, (String) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
