package com.obvivio.basic.unified_coach_chat.presentation.viewModel;

/**
 * The key module Hilt generates for ExPremiumViewModel (its ProvideFactory calls ExPremiumViewModelKeyModule.provideKeyValue()): it marks
 * ExPremiumViewModel as a Hilt view model in the key set.
 */
public final class ExPremiumViewModelKeyModule {
  private ExPremiumViewModelKeyModule() {
  }

  public static boolean provideKeyValue() {
    return true;
  }
}
