/*
 * Stateless transition that does nothing, exposed as shared singletons together with a factory
 * that always returns it. The unchecked casts hold because transition never touches its resource
 * argument.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition2<R> {
  static final NoTransition<?> NO_TRANSITION = new NoTransition<>();

  private static final TransitionFactory<?> NO_TRANSITION_FACTORY =
      new NoTransitionFactory<Object>();

  @SuppressWarnings("unchecked")
  public static <R> Transition2<R> noTransition() {
    return (Transition2<R>) NO_TRANSITION;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> noTransitionFactory() {
    return (TransitionFactory<R>) NO_TRANSITION_FACTORY;
  }

  @Override
  public boolean transition(Object current, TransitionTarget adapter) {
    // Returns false, reporting that the target's drawable was not set.
    return false;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {

    @SuppressWarnings("unchecked")
    @Override
    public Transition2<R> buildTransition(DataSource dataSource,
                                          boolean isFirstResource) {
      return (Transition2<R>) NO_TRANSITION;
    }
  }
}
