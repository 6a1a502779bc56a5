/*
 * Forwards lifecycle events to a WorkoutDownloadViewModel: ON_START runs its onStart, ON_STOP runs
 * its onStop, and any other event does nothing.
 */
package com.obvivio.basic.brisaRia.presentation.viewmodels;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WorkoutDownloadViewModel_LifecycleAdapter
  implements GeneratedAdapter
{
  final WorkoutDownloadViewModel mReceiver;

  WorkoutDownloadViewModel_LifecycleAdapter(WorkoutDownloadViewModel receiver)
  {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)
  {
    int i;
    // i is 1 when a logger was passed and 0 otherwise, and it decides whether approval is asked.
    if (logger != null)
      i = 1;
    else
      i = 0;
    // Any-event passes return at once, since no method here takes every event.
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
