package com.obvivio.gardelin.presentation;

/**
 * Fully qualified class name of the photo tagging view model.
 */
public final class GardeLinViewModelNames {
  /**
   * Same value as GardeLinViewModelKeys; keep the two in step.
   */
  public static String GardeLinViewModel = "com.obvivio.gardelin.presentation.GardeLinViewModel";
}
