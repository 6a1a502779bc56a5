/*
 * Holds the fully qualified SnapSetDoneViewModel class name in a mutable static string.
 */
package com.obvivio.snap.set_done;

public final class SnapSetDoneViewModelRef {
  public static String viewModelClassName = "com.obvivio.snap.set_done.SnapSetDoneViewModel";
}
