package com.obvivio.trackers.heartrate.presentation.viewmodel;

/**
 * Hilt's generated modules of HeartRateViewModel (written as Hilt writes them, the key module only: its
 * ProvideFactory calls KeyModule.provideFlag()). The key set marks HeartRateViewModel as a Hilt view model.
 */
public final class HeartRateViewModel_HiltModules {
  private HeartRateViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provideFlag() {
      return true;
    }
  }
}
