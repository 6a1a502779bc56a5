/*
 * Base class that wires Hilt injection into a view-binding screen for the workout plan. A listener
 * added in the constructor calls inject once a context is available, and inject casts the lazily
 * built component to WorkoutPlanComponent to inject this instance as a WorkoutPlanActivity. The
 * same component manager later supplies the saved-state holder in onCreate, which onDestroy
 * clears.
 */
package com.obvivio.basic.brisaRia.presentation.widgets;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.ViewBindingFragment;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class WorkoutPlanBaseActivity<B extends ViewBinding> extends ViewBindingFragment<B> implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHolder;
    /**
     * Volatile so the unlocked null check in componentManager sees a manager that another thread
     * has fully published.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    WorkoutPlanBaseActivity() {
        super();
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
        savedStateHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Double-checked locking: the fast path skips the lock once a manager is cached, and the
     * second null check inside the lock means two racing first callers still create only one
     * manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (cachedComponentManager != null)
            return cachedComponentManager;
        Object obj = componentLock;
        synchronized (obj) {
            if (cachedComponentManager == null) {
                cachedComponentManager = createComponentManager();
            }
            return cachedComponentManager;
        }
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }


    /**
     * Returns the generated component used by this activity to inject itself.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply view models, with that factory passed in
        // as the fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /** Hilt injection of the activity. */
    protected void inject() {
        // The flag turns repeated context callbacks into no-ops; the cast below throws
        // ClassCastException unless the runtime instance is a WorkoutPlanActivity.
        if (!injected) {
            injected = true;
            ((WorkoutPlanComponent) generatedComponent()).inject((WorkoutPlanActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; extras are set only when the holder reports itself invalid,
        // so a holder that is already valid keeps its state.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached initSavedStateHandleHolder.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
