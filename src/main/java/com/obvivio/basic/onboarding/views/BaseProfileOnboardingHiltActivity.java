/*
 * Sets up Hilt injection for the profile onboarding activity. The constructor registers a listener
 * that injects once a context is available. The component manager is built lazily and shared under
 * a lock. onCreate fetches its saved-state holder and onDestroy clears it, while the default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.obvivio.basic.onboarding.views;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseProfileOnboardingHiltActivity extends BaseProfileOnboardingActivity implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked read in componentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager hiltComponentManager;

    private final Object componentLock = new Object();

    /**
     * Keeps inject from running twice, whether the listener fires again or a subclass calls it.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    BaseProfileOnboardingHiltActivity() {
        super();
        _initHiltInternal();
    }

    // Injects the activity as soon as a context is available.
    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void initSavedStateHandleHolder() {
        // Runs after super.onCreate. Default ViewModel creation extras are set only when the
        // holder reports itself invalid.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager is built. The second, under the lock,
        // stops two threads from each creating a manager.
        if (hiltComponentManager == null) {
            synchronized (componentLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    /**
     * Creates the component manager.
     */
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
            // The flag is set before injecting. The casts succeed only when this object is a
            // NewProfileOnboardingActivity and the component implements
            // NewProfileOnboardingInjector.
            injected = true;
            ((NewProfileOnboardingInjector) generatedComponent())
                    .injectActivity(((NewProfileOnboardingActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the stored saved state for the ViewModels
        if (savedStateHandleHolder != null) {
            // The holder is still null if onCreate never reached initSavedStateHandleHolder.
            savedStateHandleHolder.clear();
        }
    }
}
