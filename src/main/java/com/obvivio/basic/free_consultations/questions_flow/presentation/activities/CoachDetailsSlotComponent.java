/*
 * Injection entry point: the generated component is cast to this to inject
 * FCCoachDetailsSlotActivity.
 */
package com.obvivio.basic.free_consultations.questions_flow.presentation.activities;

public abstract interface CoachDetailsSlotComponent {

    public abstract void inject(com.obvivio.basic.free_consultations.questions_flow.presentation.activities.FCCoachDetailsSlotActivity fcCoachDetailsSlotActivity);
}
