package com.obvivio.basic.ralritix.presentation.viewmodel;

/**
 * Hilt's generated modules of RalreRiaViewModel (written as Hilt writes them, the key module only: its
 * ProvideFactory calls KeyModule.provide()). The key set marks RalreRiaViewModel as a Hilt view model.
 */
public final class RalreRiaViewModel_HiltModules {
  private RalreRiaViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
