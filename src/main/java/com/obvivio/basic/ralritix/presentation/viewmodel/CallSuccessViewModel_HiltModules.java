package com.obvivio.basic.ralritix.presentation.viewmodel;

/**
 * Hilt's generated modules of CallSuccessViewModel (written as Hilt writes them, the key module only: its
 * ProvideFactory calls KeyModule.provide()). The key set marks CallSuccessViewModel as a Hilt view model.
 */
public final class CallSuccessViewModel_HiltModules {
  private CallSuccessViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
