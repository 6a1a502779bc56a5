/*
 * Holds a view-model class's fully qualified name in a non-final static field.
 */
package app.cyronor;

public final class BookingSuccessViewModelRef {
    public static String className = "com.obvivio.cyronor.presentation.viewmodel.BookingSuccessViewModel";
}
