/*
 * Hook that Hilt_GarbeRioBaseActivity.inject casts its generated component to, in order to inject
 * a GarbeRioSheetActivity.
 */
package com.obvivio.smart_scale.presentation.activity;

public interface GarbeRioSheetInjector {
    void injectGarbeRioSheetActivity(GarbeRioSheetActivity garbeRioSheetActivity);
}
