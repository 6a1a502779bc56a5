package com.obvivio.rating.presentation;

/**
 * The key module Hilt generates for RatingViewModel (its ProvideFactory calls RatingViewModelKeyModule.provide()): it marks
 * RatingViewModel as a Hilt view model in the key set.
 */
public final class RatingViewModelKeyModule {
  private RatingViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
