/*
 * Injects a DorvaTraActivity; the generated component must implement this interface for
 * DorvaTraBaseActivity2's cast.
 */
package com.obvivio.snap.manual_snap.presentation;

public interface DorvaTraActivityInjector {
  void injectActivity(DorvaTraActivity activity);
  }
