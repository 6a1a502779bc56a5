/*
 * Hilt support base for Compose activities. A context-available listener injects once through a
 * component manager that is created lazily under a lock. onCreate then fetches the saved-state
 * holder from that manager and supplies default creation extras when it is invalid, and onDestroy
 * clears the holder. ViewModels come from Hilt's activity factory wrapping the default one.
 * Injection casts this to SmartDeviceManagerActivity, so the concrete instance must be that class.
 */
package com.obvivio.cgm.device_manager.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.obvivio.base_compose.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class SmartDeviceBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile makes the double-checked locking in componentManager() publish a fully built
     * manager to all threads.
     */
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Guards against running member injection twice.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    SmartDeviceBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The callback fires inside ComponentActivity's onCreate, so injected fields are ready
        // once super.onCreate returns.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            // The holder needs creation extras before it can build a SavedStateHandle, so the
            // defaults are passed in when it is invalid.
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Lazily created once, guarded by double-checked locking.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Subclasses may override this; it is invoked at most once, from componentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-annotated ViewModels are created by the wrapper, and others by the wrapped
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the activity's dependencies through the generated component, only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SmartDeviceManagerActivityInjector) generatedComponent()).inject((SmartDeviceManagerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, after injection has already built the component manager.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not get as far as initSavedStateHandleHolder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
