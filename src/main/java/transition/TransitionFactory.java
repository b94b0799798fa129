/*
 * Chooses a transition from the load's data source and first-resource flag.
 */
package transition;

public interface TransitionFactory<R> {
    Transition<R> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
