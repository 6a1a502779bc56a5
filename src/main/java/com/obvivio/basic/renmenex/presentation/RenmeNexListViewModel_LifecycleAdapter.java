/*
 * Dispatches each lifecycle event handed to callMethods to the matching hook on the wrapped
 * RenmeNexListViewModel, with each call optionally subject to a MethodCallsLogger. ON_START is the
 * only event that calls two methods, lifecycleOnStart and then updateMeasures. Because of this,
 * the list reloads every time the owner starts.
 */
package com.obvivio.basic.renmenex.presentation;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to RenmeNexListViewModel; each event calls its lifecycle hook and
 * returns, so only one branch runs per event.
 */
public class RenmeNexListViewModel_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The one view model every event is dispatched to, set once in the constructor.
     */
    final RenmeNexListViewModel viewModel;

    RenmeNexListViewModel_LifecycleAdapter(RenmeNexListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyEvent, MethodCallsLogger logger) {
        // With no logger every matching call runs; with one, approveCall decides each call from
        // the method name and call type 1.
        boolean hasLogger = logger != null;
        // The any-event path returns at once, so no event-specific hook runs in the same
        // invocation.
        if (onAnyEvent) {
            if (!hasLogger || logger.approveCall("lifecycleOnAnyEvent", 1)) {
                this.viewModel.lifecycleOnAnyEvent();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("lifecycleOnCreate", 1)) {
                this.viewModel.lifecycleOnCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("lifecycleOnDestroy", 1)) {
                this.viewModel.lifecycleOnDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("lifecycleOnPause", 1)) {
                this.viewModel.lifecycleOnPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("lifecycleOnResume", 1)) {
                this.viewModel.lifecycleOnResume();
            }
            return;
        }
        // Two calls run here in fixed order, lifecycleOnStart then updateMeasures, and a logger
        // can approve or refuse each one separately.
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("lifecycleOnStart", 1)) {
                this.viewModel.lifecycleOnStart();
            }
            if (!hasLogger || logger.approveCall("updateMeasures", 1)) {
                this.viewModel.updateMeasures();
            }
            return;
        }
        // An event matching no branch, such as ON_ANY when onAnyEvent is false, falls through and
        // calls nothing.
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("lifecycleOnStop", 1)) {
                this.viewModel.lifecycleOnStop();
            }
            return;
        }
    }
}
