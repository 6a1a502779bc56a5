/*
 * Lets CallSchedulerBaseActivity.inject() hand a CallSchedulerActivity to the generated component.
 */
package com.obvivio.cyronor.presentation.activity;

public interface CallSchedulerInjector {

  public abstract void injectCallSchedulerActivity(CallSchedulerActivity callSchedulerActivity);
}
