package com.obvivio.snap.manual_snap.presentation;

public final class DorvaTraViewModelKeyHolder {
  /**
   * Must match DorvaTraViewModel's fully qualified name if that class moves.
   */
  public static String viewModelClassName = "com.obvivio.snap.manual_snap.presentation.DorvaTraViewModel";
}
