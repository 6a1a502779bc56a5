/*
 * Makes MoreActivity injectable with Dagger Hilt. Injection is deferred to a context-available
 * listener added in the constructor. It goes through the component held by a lazily built
 * ActivityComponentManager, cast to MoreActivityInjector. The same manager later supplies the
 * SavedStateHandleHolder that onCreate stores and onDestroy clears. ViewModels are created by a
 * Hilt factory layered over the inherited one.
 */
package com.obvivio.moretab.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base_compose.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MoreActivityBase extends BaseComposeActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManagerInstance;
    /**
     * Per-instance lock, so creating one activity's manager never blocks another activity's.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    MoreActivityBase() {
        super();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        // inject() tolerates repeated callbacks, since its flag makes every call after the first
        // return immediately.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                MoreActivityBase.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder holderFactoryProvider = this.componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = holderFactoryProvider;
        // Extras are attached only to an invalid holder; otherwise the holder is used as returned.
        if (holderFactoryProvider.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }

    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    // createComponentManager() runs here at most once per instance, and the
                    // volatile write publishes the result to later lock-free reads.
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }

        return this.componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MoreActivityInjector)this.generatedComponent()).injectMoreActivity((MoreActivity) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy() runs first, then the holder is cleared. The null check covers an
        // activity destroyed before onCreate stored the holder.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolderVar = this.savedStateHandleHolder;
        if (savedStateHandleHolderVar != null) {
            savedStateHandleHolderVar.clear();
        }

    }
}
