package com.obvivio.lordevel.presentation.viewmodels;

/**
 * The key module Hilt generates for IFStartEndViewModel (its ProvideFactory calls IFStartEndViewModelKeyModule.provide()): it marks
 * IFStartEndViewModel as a Hilt view model in the key set.
 */
public final class IFStartEndViewModelKeyModule {
  private IFStartEndViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
