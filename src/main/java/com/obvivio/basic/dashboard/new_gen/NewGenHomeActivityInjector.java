/*
 * Injection entry point that BaseNewGenActivity casts its component to for NewGenHomeActivity.
 */
package com.obvivio.basic.dashboard.new_gen;

public interface NewGenHomeActivityInjector {
  void inject(NewGenHomeActivity activity);
}
