/*
 * Holds the same class name string as SnapSetDoneViewModelRef, also as a mutable static.
 */
package com.obvivio.snap.set_done;

public final class SnapSetDoneViewModelTag {
  public static String viewModelClassName = "com.obvivio.snap.set_done.SnapSetDoneViewModel";
}
