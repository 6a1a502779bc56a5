/*
 * Holds the same class name string as SnapPrivacySheetViewModelRef, also as a mutable static.
 */
package com.obvivio.snap.user_edu.presentation;

public final class SnapPrivacySheetViewModelTag {
  public static String viewModelClassName = "com.obvivio.snap.user_edu.presentation.SnapPrivacySheetViewModel";
}
