/*
 * Holds the same view model class name string as CalneLorViewModelNameConstants, in a mutable
 * field.
 */
package app.coach2;

public final class CalneLorViewModelNameHolder {

    public static String viewModelClassName = "com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel";
}
