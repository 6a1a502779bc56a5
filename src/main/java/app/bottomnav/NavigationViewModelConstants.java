/*
 * Holds one public, non-final static string that has the same value as the field in
 * NavigationConstants.
 */
package app.bottomnav;

public final class NavigationViewModelConstants {
    public static String viewModelClassName = "com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel";
}
