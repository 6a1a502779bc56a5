package com.obvivio.basic.low_cost_plan.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base class that injects LowCostPlanActivity through LowCostPlanComponent the first time a
 * context becomes available.
 */
public abstract class LowCostPlanBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements b71.b_2 {
    private SavedStateHandleHolder savedStateHolder;
    private volatile y61.a_2 cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    LowCostPlanBaseActivity() {
        super();
        // The listener is added in the constructor so it is in place before the context becomes
        // available.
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
        savedStateHolder = componentManager().b();
        if (savedStateHolder.b()) {
            savedStateHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public final y61.a_2 componentManager() {
        // The volatile field lets the fast path skip the lock. The lock ensures
        // createComponentManager runs only once.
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

    protected y61.a_2 createComponentManager() {
        return new y61.a_2(this);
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
        return x61.a_2.a(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /** Hilt injection of the activity. */
    protected void inject() {
        // The flag makes injection happen at most once, even if the listener fires again.
        if (!injected) {
            injected = true;
            ((LowCostPlanComponent) generatedComponent()).inject((LowCostPlanActivity) UnsafeCasts.a(this));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super here. Otherwise the holder is never set, and onDestroy skips
        // releasing it.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initSavedStateHandleHolder.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }
}
