package com.obvivio.basic.referral_2025.presentation.history;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base_compose.BaseComposeActivity;

/**
 * The constructor is package-private, so only activities in this package can extend this class.
 */
public abstract class ReferralHistoryActivityBase extends BaseComposeActivity implements b71.b_2 {

    private y61.g savedStateHolder;
    private volatile y61.a_2 componentManagerInstance;
    private final Object lock = new Object();
    private boolean injected = false;

    ReferralHistoryActivityBase() {
        // Registered in the constructor so injection runs when the context becomes available,
        // before any subclass onCreate code.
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

    /**
     * The volatile field plus the lock give one component manager per activity instance, even
     * across threads.
     */
    public final y61.a_2 componentManager() {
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
        if (!injected) {
            // The flag is set first so a repeated context callback never injects twice. The casts
            // require this object to be a ReferralHistoryActivity.
            injected = true;
            ((ReferralHistoryInjector) generatedComponent()).injectActivity((ReferralHistoryActivity) b71.d_2.a(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so inject() has already created the component manager.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached initSavedStateHandleHolder.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }
}
