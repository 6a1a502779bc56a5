/*
 * Routes lifecycle events to the matching hook on a BaseViewModel. callMethods is invoked with
 * onAny set for the catch-all pass, where only lifecycleOnAnyEvent runs. Otherwise it gets a
 * concrete event, and at most one hook for that event runs. When a MethodCallsLogger is passed,
 * each hook runs only if the logger approves the call by the method's name, and with no logger
 * every match runs.
 */
package com.obvivio.basic.livedata;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle.Event;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 *
 * Auto generated class by APT.
 * Do not modify, move, or change
 */
public class BaseViewModel_LifecycleAdapter implements GeneratedAdapter {

  final BaseViewModel viewModel;

  BaseViewModel_LifecycleAdapter(BaseViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      if (!hasLogger || logger.approveCall("lifecycleOnAnyEvent", 1)) {
        viewModel.lifecycleOnAnyEvent();
      }
      // The onAny pass returns here, so no event-specific hook runs in the same call.
      return;
    }

    // Events are checked one at a time, and an event that matches none of these branches, such as
    // ON_ANY with onAny false, calls nothing.
    if (event == Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("lifecycleOnCreate", 1)) {
        viewModel.lifecycleOnCreate();
      }
      return;
    }

    if (event == Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("lifecycleOnDestroy", 1)) {
        viewModel.lifecycleOnDestroy();
      }
      return;
    }

    if (event == Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("lifecycleOnPause", 1)) {
        viewModel.lifecycleOnPause();
      }
      return;
    }

    if (event == Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("lifecycleOnResume", 1)) {
        viewModel.lifecycleOnResume();
      }
      return;
    }

    if (event == Event.ON_START) {
      if (!hasLogger || logger.approveCall("lifecycleOnStart", 1)) {
        viewModel.lifecycleOnStart();
      }
      return;
    }

    if (event == Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("lifecycleOnStop", 1)) {
        viewModel.lifecycleOnStop();
      }
      return;
    }
  }
}
