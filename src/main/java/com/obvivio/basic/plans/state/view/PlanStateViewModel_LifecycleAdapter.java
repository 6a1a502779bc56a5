/*
 * Forwards lifecycle events to a PlanStateViewModel: ON_START runs onStart, ON_STOP runs onStop,
 * and every other event is ignored.
 */
package com.obvivio.basic.plans.state.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PlanStateViewModel_LifecycleAdapter
  implements GeneratedAdapter
{
  final PlanStateViewModel mReceiver;

  PlanStateViewModel_LifecycleAdapter(PlanStateViewModel receiver)
  {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    int i;
    // i is 1 when a logger was passed and 0 otherwise; a logger must approve each call through
    // approveCall before the method runs.
    if (logger != null)
      i = 1;
    else
      i = 0;
    if (onAny)
      return;
    if (event == Lifecycle.Event.ON_START)
    {
      if ((i == 0) || (logger.approveCall("onStart", 1)))
        this.mReceiver.onStart();
      return;
    }
    if ((event == Lifecycle.Event.ON_STOP) && ((i == 0) || (logger.approveCall("onStop", 1))))
      this.mReceiver.onStop();
  }
}
