/*
 * Connects a Compose activity to Hilt dependency injection. The constructor registers a
 * context-available listener that injects the activity once, through a component taken from a
 * lazily created ActivityComponentManager and cast to ReferralLandingActivityInjector. onCreate
 * then takes the SavedStateHandleHolder from that same manager and gives it the default ViewModel
 * creation extras, and onDestroy clears it. ViewModels are created by Hilt's activity factory,
 * which wraps the superclass factory.
 */
package com.obvivio.basic.referral_2025.presentation.landing;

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

public abstract class BaseReferralActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

    /**
     * Assigned in onCreate and null until then, which is why onDestroy checks it before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so a thread that skips the lock in componentManager() still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();

    /**
     * Whether this instance has already been injected.
     */
    private boolean injected = false;

    BaseReferralActivity() {
        super();
        // Registered in the constructor because the listener has to be in place before the context
        // becomes available, or injection would never run.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Inject as soon as the Activity context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void initSavedStateHandleHolder() {
        // Calling componentManager() here creates the manager if nothing has requested it yet.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Hand the default creation extras to the holder when it asks for them
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * @return The component manager for this Activity, created lazily with {@link #createComponentManager()}.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // Checked again under the lock so two threads that both saw null create only one
                // manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates the component manager for this Activity.
     */
    protected ActivityComponentManager createComponentManager() {
        // Subclasses may override this; componentManager() calls it at most once per instance.
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that Hilt's factory falls back on.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects this activity once through the generated component.
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so a repeated listener callback never injects
            // twice, and an injection that throws is not retried. The cast below fails unless the
            // component implements ReferralLandingActivityInjector and this object is a
            // ReferralLandingComposeActivity.
            injected = true;
            ((ReferralLandingActivityInjector) generatedComponent()).inject(
                    (ReferralLandingComposeActivity) UnsafeCasts.unsafeCast(this));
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
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
