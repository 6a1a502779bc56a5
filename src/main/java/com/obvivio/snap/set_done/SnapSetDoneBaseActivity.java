/*
 * Adds Hilt injection to an abstract BindingActivity typed by a ViewBinding. A listener registered
 * in the constructor injects once, through a lazily built and cached ActivityComponentManager that
 * generatedComponent() also uses. onCreate then takes the SavedStateHandleHolder from that
 * manager, and onDestroy clears it.
 */
package com.obvivio.snap.set_done;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class SnapSetDoneBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked read in componentManager() sees a fully built manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    private final Object componentLock = new Object();
    /**
     * Set before injecting, so inject() does its work only once.
     */
    private boolean injected = false;

    SnapSetDoneBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Dispatched inside ComponentActivity's onCreate, so injection happens before the
                // subclass's own onCreate code.
                inject();
            }
        });
    }
    private SavedStateHandleHolder savedStateHolder;

    private void initSavedStateHandleHolder() {
        savedStateHolder = componentManager().getSavedStateHandleHolder();
        // Extras are written only when the holder reports itself invalid.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            // The inner check stops two threads that both passed the outer one from each creating
            // a manager.
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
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
        // Hilt ViewModels come from Hilt's factory; others fall back to the inherited one.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Casts this to SnapSetDoneActivity, so an instance of any other subclass type throws
        // ClassCastException here.
        if (!injected) {
            injected = true;
            ((SnapSetDoneInjector) generatedComponent()).injectActivity((SnapSetDoneActivity) UnsafeCasts.unsafeCast(this));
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
      // Null if onCreate never reached initSavedStateHandleHolder, and then there is nothing to
      // clear.
      if (savedStateHolder != null) {
        savedStateHolder.clear();
      }
    }
}
