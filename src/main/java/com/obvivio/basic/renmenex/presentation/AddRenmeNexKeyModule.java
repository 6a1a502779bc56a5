package com.obvivio.basic.renmenex.presentation;

/**
 * The key module Hilt generates for AddRenmeNexViewModel (its ProvideFactory calls AddRenmeNexKeyModule.provide()): it marks
 * AddRenmeNexViewModel as a Hilt view model in the key set.
 */
public final class AddRenmeNexKeyModule {
  private AddRenmeNexKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
