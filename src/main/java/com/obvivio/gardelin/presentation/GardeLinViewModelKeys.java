package com.obvivio.gardelin.presentation;

/**
 * Fully qualified class name of the photo tagging view model.
 */
public final class GardeLinViewModelKeys {
  /**
   * Holds the same string as GardeLinViewModelNames; changing one without the other makes them
   * differ.
   */
  public static String GardeLinViewModel = "com.obvivio.gardelin.presentation.GardeLinViewModel";
}
