/*
 * Chooses a transition from where the resource came from and whether it is the first loaded.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    Transition2<R> buildTransition(DataSource dataSource, boolean isFirstResource);
}
