/*
 * Base activity that connects a ReferralHistoryActivity to its Hilt-generated component. A
 * context-available listener added in the constructor triggers a one-time injection. The component
 * manager is built lazily under a lock, and onCreate attaches the saved-state holder that
 * onDestroy later clears. View models come from Hilt's activity factory layered over the inherited
 * one.
 */
package com.obvivio.basic.referral_2025.presentation.history;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base_compose.BaseComposeActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ReferralHistoryActivityBase extends BaseComposeActivity implements GeneratedComponentManagerHolder {

    private SavedStateHandleHolder savedStateHolder;
    /**
     * Volatile so that a manager published by one thread is fully visible to others in
     * componentManager's lock-free first check.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object lock = new Object();
    private boolean injected = false;

    ReferralHistoryActivityBase() {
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
        // An invalid holder gets the default creation extras so that SavedStateHandle-backed view
        // models can be built.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double checked locking.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }

        return componentManagerInstance;
    }

    /**
     * Overridable so a subclass can supply a different manager; only componentManager calls it.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Set before injecting so a repeated context callback does nothing; the cast requires this
        // object to be a ReferralHistoryActivity.
        if (!injected) {
            injected = true;
            ((ReferralHistoryInjector) generatedComponent()).injectActivity((ReferralHistoryActivity) UnsafeCasts.unsafeCast(this));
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
        if (savedStateHolder != null) {
            // Null if onCreate never reached initSavedStateHandleHolder.
            savedStateHolder.clear();
        }
    }
}
