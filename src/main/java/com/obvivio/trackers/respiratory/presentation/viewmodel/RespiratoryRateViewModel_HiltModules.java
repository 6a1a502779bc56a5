package com.obvivio.trackers.respiratory.presentation.viewmodel;

/**
 * Hilt's generated modules of RespiratoryRateViewModel (written as Hilt writes them, the key module only: its
 * ProvideFactory calls KeyModule.provideFlag()). The key set marks RespiratoryRateViewModel as a Hilt view model.
 */
public final class RespiratoryRateViewModel_HiltModules {
  private RespiratoryRateViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provideFlag() {
      return true;
    }
  }
}
