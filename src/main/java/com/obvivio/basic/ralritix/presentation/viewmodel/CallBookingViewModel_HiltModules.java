package com.obvivio.basic.ralritix.presentation.viewmodel;

/**
 * Hilt's generated modules of CallBookingViewModel (written as Hilt writes them, the key module only: its
 * ProvideFactory calls KeyModule.provide()). The key set marks CallBookingViewModel as a Hilt view model.
 */
public final class CallBookingViewModel_HiltModules {
  private CallBookingViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
