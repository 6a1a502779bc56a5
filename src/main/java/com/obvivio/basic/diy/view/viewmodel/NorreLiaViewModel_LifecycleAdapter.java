/*
 * Forwards lifecycle events to a NorreLiaViewModel: ON_START runs onStart, ON_STOP runs onStop,
 * and every other event is ignored.
 */
package com.obvivio.basic.diy.view.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NorreLiaViewModel_LifecycleAdapter
  implements GeneratedAdapter
{
  final NorreLiaViewModel mReceiver;

  NorreLiaViewModel_LifecycleAdapter(NorreLiaViewModel receiver)
  {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    int i;
    if (logger != null)
      i = 1;
    else
      i = 0;
    // Any-event passes return at once; with a logger present, each method runs only if approveCall
    // agrees.
    if (onAny)
      return;
    if (event == Lifecycle.Event.ON_START)
    {
      if ((i == 0) || (logger.approveCall("onStart", 1)))
        this.mReceiver.onStart();
      return;
    }
    // ON_START returns before this check, so one call invokes at most one method.
    if ((event == Lifecycle.Event.ON_STOP) && ((i == 0) || (logger.approveCall("onStop", 1))))
      this.mReceiver.onStop();
  }
}
