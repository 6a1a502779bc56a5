package com.obvivio.basic.diy_coach_ob.presentation.viewmodel;

/**
 * The key module Hilt generates for CalneLorInfoObViewModel (its ProvideFactory calls CalneLorInfoObViewModelKeyModule.provide()): it marks
 * CalneLorInfoObViewModel as a Hilt view model in the key set.
 */
public final class CalneLorInfoObViewModelKeyModule {
  private CalneLorInfoObViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
