package transition;

public interface TransitionFactory<R> {
    /**
     * Picks a transition for each load from its data source.
     */
    Transition<R> build(f5.a_2 dataSource, boolean isFirstResource);
}
