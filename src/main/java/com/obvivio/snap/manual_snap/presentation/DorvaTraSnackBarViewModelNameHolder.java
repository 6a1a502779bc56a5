package com.obvivio.snap.manual_snap.presentation;

public final class DorvaTraSnackBarViewModelNameHolder {
  /**
   * Must match DorvaTraSnackBarViewModel's fully qualified name if it moves.
   */
  public static String viewModelClassName = "com.obvivio.snap.manual_snap.presentation.DorvaTraSnackBarViewModel";
}
