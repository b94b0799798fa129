package app.community;

import java.util.function.Consumer;

import app.courses.SessionModel;

/**
 * Forwards a SessionModel to CoursesFragment.onSublevelsResult; any other value type fails the
 * cast.
 */
public final class SessionConsumer implements Consumer {
    public final CoursesFragment owner;

    public SessionConsumer(final CoursesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onSublevelsResult((SessionModel) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
