/*
 * Lets a BaseComposeActivity subclass receive Hilt injection as an AppsAndDevicesLandingActivity.
 * The constructor registers a context-available listener that calls inject(). inject(),
 * generatedComponent() and initSavedStateHandleHolder all go through componentManager(), which
 * creates the ActivityComponentManager on first use. onCreate sets up the SavedStateHandleHolder,
 * onDestroy clears it, and Hilt's factory wraps the default view-model factory.
 */
package com.obvivio.integrations.presentation.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base_compose.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class ComposeBaseActivity
        extends BaseComposeActivity
        implements GeneratedComponentManagerHolder {

    /**
     * Written once under componentManagerLock. Volatile so that the unlocked read in
     * componentManager() sees the finished object.
     */
    private volatile ActivityComponentManager hiltComponentManager;
    private final Object componentManagerLock;
    private boolean injected;

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Being package-private, this constructor can only be reached by subclasses in the same
     * package.
     */
    ComposeBaseActivity() {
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
        // Extras are supplied only to a holder that reports itself invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (hiltComponentManager == null) {
            synchronized (componentManagerLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the inherited one so that Hilt view models receive their
        // dependencies, while others still use the inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set first so that repeat calls skip injection. The casts throw a ClassCastException
            // unless this is an AppsAndDevicesLandingActivity and the component implements
            // AppsAndDevicesLandingInjector.
            injected = true;
            ((AppsAndDevicesLandingInjector) generatedComponent())
                    .inject(
                            (AppsAndDevicesLandingActivity) UnsafeCasts.<AppsAndDevicesLandingActivity>unsafeCast(
                                    this
                            )
                    );
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If injection already built the component manager, this reuses it rather than creating
        // another.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
