/*
 * Injection entry point used by BaseSlotActivity to inject an SPCPCallBookedActivity.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.activity;

public abstract interface SpcpCallBookedComponent {

    public abstract void inject(com.obvivio.basic.free_consultations.sp_cp.presentation.activity.SPCPCallBookedActivity spcpCallBookedActivity);
}
