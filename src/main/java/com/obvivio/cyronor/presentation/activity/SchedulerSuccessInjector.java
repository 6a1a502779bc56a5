/*
 * Lets SchedulerSuccessBaseActivity.inject() hand a SchedulerSuccessActivity to the generated
 * component.
 */
package com.obvivio.cyronor.presentation.activity;

public interface SchedulerSuccessInjector {

  public abstract void injectSchedulerSuccessActivity(
      SchedulerSuccessActivity schedulerSuccessActivity);
}
