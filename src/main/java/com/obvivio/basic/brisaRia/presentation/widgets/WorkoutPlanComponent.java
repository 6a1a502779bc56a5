/*
 * Contract WorkoutPlanBaseActivity casts its component to, for injecting WorkoutPlanActivity.
 */
package com.obvivio.basic.brisaRia.presentation.widgets;

public interface WorkoutPlanComponent {
    void inject(WorkoutPlanActivity WorkoutPlanActivity);
}
