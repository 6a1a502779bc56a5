/*
 * Gives a ViewPreloadTransition only to the first resource of a load that did not come from the
 * memory cache. That transition is created once and reused, and every other case gets the shared
 * NoTransition.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class LazyViewTransitionFactory<R> implements TransitionFactory<R> {
    private ViewPreloadTransition<R> viewTransition;
    private final ViewPreloadTransition.ViewPreloadCallback callback;

    public LazyViewTransitionFactory(ViewPreloadTransition.ViewPreloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public Transition2<R> buildTransition(DataSource dataSource, boolean isFirstResource) {
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
            if (viewTransition == null) {
                viewTransition = new ViewPreloadTransition<>(callback);
            }
            return viewTransition;
        }
        return NoTransition.noTransition();
    }
}
