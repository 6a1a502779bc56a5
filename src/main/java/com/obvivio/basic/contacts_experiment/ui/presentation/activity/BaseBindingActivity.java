/*
 * Connects a view-binding activity to Hilt injection for AccessContactsBookActivity. A
 * context-available listener registered in the constructor calls inject() once, and inject() casts
 * the activity component to AccessContactsBookActivityInjector. A single lazily created component
 * manager backs generatedComponent() and the SavedStateHandleHolder that is set up in onCreate and
 * cleared in onDestroy.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseBindingActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder  {
    /**
     * Volatile so that a manager created under the lock in componentManager() is fully visible to
     * other threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private, so subclasses must live in this package. inject() also needs the instance
     * to be an AccessContactsBookActivity.
     */
    BaseBindingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity.onCreate fires this listener, so injection is done before subclass
        // code that follows super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Makes inject() a no-op after its first run.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Default creation extras are set only when the holder is invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens inside the super call, so it must precede reading the holder.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The lock-free first check keeps later calls cheap. The second check, under the lock,
        // ensures only one manager is ever created.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested call cannot inject again.
            injected = true;
            ((AccessContactsBookActivityInjector) generatedComponent())
                    .injectAccessContactsBookActivity(((AccessContactsBookActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
