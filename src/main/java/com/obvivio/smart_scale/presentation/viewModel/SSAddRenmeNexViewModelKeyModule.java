package com.obvivio.smart_scale.presentation.viewModel;

/**
 * The key module Hilt generates for SSAddRenmeNexViewModel (its ProvideFactory calls SSAddRenmeNexViewModelKeyModule.provideFeatureFlag()): it marks
 * SSAddRenmeNexViewModel as a Hilt view model in the key set.
 */
public final class SSAddRenmeNexViewModelKeyModule {
  private SSAddRenmeNexViewModelKeyModule() {
  }

  public static boolean provideFeatureFlag() {
    return true;
  }
}
