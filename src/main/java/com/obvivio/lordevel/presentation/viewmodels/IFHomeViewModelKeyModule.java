package com.obvivio.lordevel.presentation.viewmodels;

/**
 * The key module Hilt generates for IFHomeViewModel (its ProvideFactory calls IFHomeViewModelKeyModule.provide()): it marks
 * IFHomeViewModel as a Hilt view model in the key set.
 */
public final class IFHomeViewModelKeyModule {
  private IFHomeViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
