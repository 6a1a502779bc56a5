package com.obvivio.food_ui.meal_editor.presentation.viewmodel;

/**
 * The key module Hilt generates for CalorieBudgetEditorViewModel (its ProvideFactory calls CalorieBudgetEditorViewModelKeyModule.provide()): it marks
 * CalorieBudgetEditorViewModel as a Hilt view model in the key set.
 */
public final class CalorieBudgetEditorViewModelKeyModule {
  private CalorieBudgetEditorViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
