/*
 * Lets CoachBusyBaseActivity.inject() hand a CoachBusyActivity to the generated component.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2;

public interface CoachBusyInjector {

  public abstract void injectCoachBusyActivity(CoachBusyActivity coachBusyActivity);
}
