package com.obvivio.featureflags.internal;

/**
 * Injects the dependencies of a {@link FaInternalActivity}.
 */
public interface FaInternalInjector {
  /**
   * Called at most once per activity, from BaseActivity.inject().
   */
  void inject(FaInternalActivity activity);
}
