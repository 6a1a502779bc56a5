/*
 * Writes a GarbeRioActions object straight into a GarbeRioUserInfoFragment's garbeRioUseCase
 * field.
 */
package app.garberio.ui;

import app.garberio.GarbeRioActions;

public final class FragmentFieldSetter {
    public static void setHelper(GarbeRioUserInfoFragment instance, GarbeRioActions helper) {
        instance.garbeRioUseCase = helper;
    }

}
