/*
 * Provides one shared transition that does nothing and a factory that always returns it. The
 * unchecked casts hold because the instance never uses its type argument.
 */
package transition;

public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> noTransition = new NoTransition<>();
    private static final TransitionFactory<?> noTransitionFactory = new NoTransitionFactory<>();

    public static <R> Transition<R> getNoTransition() {
        return (Transition<R>) noTransition;
    }

    public static <R> TransitionFactory<R> getNoTransitionFactory() {
        return (TransitionFactory<R>) noTransitionFactory;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) noTransition;
        }
    }

    @Override
    public boolean transition(Object drawable, ViewAdapter adapter) {
        // Returns false since it sets no drawable, unlike CrossFadeTransition, which returns true
        // after setting one.
        return false;
    }
}
