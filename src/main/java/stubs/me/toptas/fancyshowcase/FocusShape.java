// Part of the FancyShowCaseView stand-in (see FancyShowCaseView.java).
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
