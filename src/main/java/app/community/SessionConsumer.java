package app.community;

import java.util.function.Consumer;

import app.courses.SessionModel;

/**
 * Forwards a SessionModel to CoursesFragment.onSublevelsLoaded; any other value type fails the
 * cast.
 */
public final class SessionConsumer implements Consumer {
    public final CoursesFragment owner;

    public SessionConsumer(final CoursesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        CoursesFragment.onSublevelsLoaded(this.owner, (SessionModel) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
