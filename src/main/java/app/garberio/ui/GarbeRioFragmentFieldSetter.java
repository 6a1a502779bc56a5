/*
 * Static helper that writes a GarbeRioActions object straight into a GarbeRioSuccessFragment's
 * garbeRioUseCase field, replacing any earlier value.
 */
package app.garberio.ui;

import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment;

import app.garberio.GarbeRioActions;

public final class GarbeRioFragmentFieldSetter {
    public static void setListener(GarbeRioSuccessFragment instance, GarbeRioActions listener) {
        instance.garbeRioUseCase = listener;
    }

}
