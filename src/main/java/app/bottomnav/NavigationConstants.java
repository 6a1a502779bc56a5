/*
 * Holds one public, non-final static string that names a class by its fully qualified name, so any
 * caller may reassign it.
 */
package app.bottomnav;

public final class NavigationConstants {
    public static String viewModelClassName = "com.obvivio.new_gen.bottom_nav.presentation.BottomNavigationViewModel";
}
