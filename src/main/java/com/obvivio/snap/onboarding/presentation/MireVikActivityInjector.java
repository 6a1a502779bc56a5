/*
 * Injects a MireVikActivity; ComposeBaseActivity casts the generated component to this interface.
 */
package com.obvivio.snap.onboarding.presentation;

public interface MireVikActivityInjector {
  void injectActivity(MireVikActivity activity);
  }
