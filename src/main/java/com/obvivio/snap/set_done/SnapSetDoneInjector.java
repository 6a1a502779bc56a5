/*
 * Declares the injection entry point that SnapSetDoneBaseActivity casts its component to.
 */
package com.obvivio.snap.set_done;

public interface SnapSetDoneInjector {
  void injectActivity(SnapSetDoneActivity activity);
}
