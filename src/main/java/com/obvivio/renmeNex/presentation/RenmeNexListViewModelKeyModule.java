package com.obvivio.renmeNex.presentation;

/**
 * The key module Hilt generates for RenmeNexListViewModel (its ProvideFactory calls RenmeNexListViewModelKeyModule.provide()): it marks
 * RenmeNexListViewModel as a Hilt view model in the key set.
 */
public final class RenmeNexListViewModelKeyModule {
  private RenmeNexListViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
