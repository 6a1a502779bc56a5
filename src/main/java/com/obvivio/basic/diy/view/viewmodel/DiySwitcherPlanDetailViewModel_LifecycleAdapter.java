/*
 * Forwards lifecycle events to a DiySwitcherPlanDetailViewModel: ON_START runs onStart, ON_DESTROY
 * runs onCleared, and other events do nothing.
 */
package com.obvivio.basic.diy.view.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DiySwitcherPlanDetailViewModel_LifecycleAdapter
  implements GeneratedAdapter
{
  final DiySwitcherPlanDetailViewModel mReceiver;

  DiySwitcherPlanDetailViewModel_LifecycleAdapter(DiySwitcherPlanDetailViewModel receiver)
  {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    int i;
    // i is 1 when a logger was passed and 0 otherwise; with a logger, each method runs only if
    // approveCall agrees.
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
    // The approval is requested under the name onCleared, matching the method invoked on destroy.
    if ((event == Lifecycle.Event.ON_DESTROY) && ((i == 0) || (logger.approveCall("onCleared", 1))))
      this.mReceiver.onCleared();
  }
}
