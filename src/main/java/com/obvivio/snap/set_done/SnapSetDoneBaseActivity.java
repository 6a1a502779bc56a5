package com.obvivio.snap.set_done;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import b71.b_2;
import b71.d_2;

import com.obvivio.base.BindingActivity;

import y61.a_2;
import y61.g;

/**
 * Only SnapSetDoneActivity can be injected, because inject() casts this activity to it.
 */
public abstract class SnapSetDoneBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements b_2 {
    private volatile a_2 cachedComponentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private. The listener is added here so that inject() runs during super.onCreate,
     * once a context exists.
     */
    SnapSetDoneBaseActivity() {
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
    private g savedStateHolder;

    private void initSavedStateHandleHolder() {
        savedStateHolder = componentManager().b();
        if (savedStateHolder.b()) {
            savedStateHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public final a_2 componentManager() {
        // Double-checked locking. The volatile field lets reads outside the lock see a fully built
        // manager, and the lock ensures only one is created.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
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
        // One-shot guard, so later calls do nothing.
        if (!injected) {
            injected = true;
            ((SnapSetDoneInjector) generatedComponent()).injectActivity((SnapSetDoneActivity) d_2.a(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, by which point the context listener has already fired.
      initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      // Stays null if onCreate never reached initSavedStateHandleHolder.
      if (savedStateHolder != null) {
        savedStateHolder.a();
      }
    }
}
