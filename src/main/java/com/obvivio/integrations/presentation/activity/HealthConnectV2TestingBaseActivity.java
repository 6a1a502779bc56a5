/*
 * Adds Hilt injection to a view-binding activity built on BaseHealthConnectActivity, injecting it
 * as a HealthConnectV2TestingActivity through HealthConnectV2TestingInjector. A listener
 * registered in the constructor calls inject() once a context exists. inject() goes through
 * componentManager(), which builds the ActivityComponentManager on first use and keeps it.
 * onCreate then readies the SavedStateHandleHolder and onDestroy releases it.
 */
package com.obvivio.integrations.presentation.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.healthconnect.presentation.activity.BaseHealthConnectActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class HealthConnectV2TestingBaseActivity<B extends ViewBinding>
        extends BaseHealthConnectActivity<B>
        implements GeneratedComponentManagerHolder {

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager hiltComponentManager;
    private final Object componentManagerLock;
    /**
     * Makes inject() a one-time operation per instance; the flag is never reset.
     */
    private boolean injected;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Only same-package subclasses can call this package-private constructor. Adding the listener
     * here ensures it is present when onCreate reports the context.
     */
    HealthConnectV2TestingBaseActivity() {
        componentManagerLock = new Object();
        injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder gets the activity's default view-model creation extras; any other
        // holder is left unchanged.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Fast path: once the field is set, no lock is taken. The inner test stops two first
        // callers from both creating a manager.
        if (hiltComponentManager == null) {
            synchronized (componentManagerLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The casts fail with a ClassCastException unless this is a
            // HealthConnectV2TestingActivity and the component implements
            // HealthConnectV2TestingInjector.
            injected = true;
            ((HealthConnectV2TestingInjector) generatedComponent())
                    .inject(
                            (HealthConnectV2TestingActivity) UnsafeCasts.<HealthConnectV2TestingActivity>unsafeCast(
                                    this
                            )
                    );
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate ended before initSavedStateHandleHolder ran, so it is checked first.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
