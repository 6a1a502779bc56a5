package com.obvivio.basic.onboarding.views;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base activity that injects NewProfileOnboardingActivity as soon as a context is available.
 */
public abstract class BaseProfileOnboardingHiltActivity extends BaseProfileOnboardingActivity implements
        b71.b_2 {

    private volatile y61.a_2 hiltComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * The listener is registered in the constructor, so it is in place before the activity's
     * context becomes available.
     */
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
        savedStateHandleHolder = componentManager().b();
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Double-checked locking. The field is volatile, so at most one manager is created and every
     * thread sees it fully built.
     */
    public final y61.a_2 componentManager() {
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
    protected y61.a_2 createComponentManager() {
        return new y61.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return x61.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag keeps injection to a single run, even if the listener fires again.
        if (!injected) {
            injected = true;
            ((NewProfileOnboardingInjector) generatedComponent())
                    .injectActivity(((NewProfileOnboardingActivity) UnsafeCasts.a(this)));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the context listener has already injected.
        initSavedStateHandleHolder();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the stored saved state for the ViewModels
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
