/*
 * Hook that Hilt_BraroTroBaseActivity.inject casts its generated component to, in order to inject
 * a BraroTroSheetActivity.
 */
package com.obvivio.snap.discovery.ui;

public interface BraroTroInjector {
    void injectBraroTroSheetActivity(BraroTroSheetActivity braroTroSheetActivity);
}
