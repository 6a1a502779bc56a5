/*
 * Lets SchedulerLandingBaseActivity.inject() hand a SchedulerLandingActivity to the generated
 * component.
 */
package com.obvivio.cyronor.presentation.activity;

public interface SchedulerLandingInjector {

  public abstract void injectSchedulerLandingActivity(
      SchedulerLandingActivity schedulerLandingActivity);
}
