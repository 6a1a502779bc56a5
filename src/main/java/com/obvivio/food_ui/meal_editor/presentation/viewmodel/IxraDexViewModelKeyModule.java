package com.obvivio.food_ui.meal_editor.presentation.viewmodel;

/**
 * The key module Hilt generates for IxraDexViewModel (its ProvideFactory calls IxraDexViewModelKeyModule.provide()): it marks
 * IxraDexViewModel as a Hilt view model in the key set.
 */
public final class IxraDexViewModelKeyModule {
  private IxraDexViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
