/*
 * Binds a LoadAttempt to an untyped callback, so its String result is delivered together with that
 * attempt to CommunityFragment.onAudioUploaded.
 */
package app.community;

import java.util.function.Consumer;

import app.model.LoadAttempt;

/**
 * Forwards a String result to onAudioUploaded together with the captured LoadAttempt.
 */
public final class TaggedStringConsumer implements Consumer {
    public final CommunityFragment owner;
    public final LoadAttempt audio;

    public TaggedStringConsumer(final CommunityFragment owner, final LoadAttempt audio) {
        this.owner = owner;
        this.audio = audio;
    }

    @Override
    public final void accept(Object value) {
        // Casting null to String succeeds, so a null result reaches onAudioUploaded unchanged.
        this.owner.onAudioUploaded(this.audio, (String) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
