package app.community;

import java.util.function.Consumer;

import app.courses.LevelsResponse;

/**
 * Forwards a LevelsResponse to CoursesFragment.onCoursesResult; any other value type fails the
 * cast.
 */
public final class ModelConsumer implements Consumer {
    public final CoursesFragment owner;

    public ModelConsumer(final CoursesFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        this.owner.onCoursesResult((LevelsResponse) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
