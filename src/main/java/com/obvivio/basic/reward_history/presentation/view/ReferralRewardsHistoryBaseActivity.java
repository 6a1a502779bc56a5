/*
 * Base for view-binding activities that adds Hilt member injection. The activity component manager
 * is built lazily on first use. A constructor-registered listener injects the activity through
 * ReferralRewardsInjector when a context becomes available. After super.onCreate the component's
 * SavedStateHandleHolder is fetched and, when invalid, given the default creation extras;
 * onDestroy clears it. getDefaultViewModelProviderFactory wraps the superclass factory in Hilt's
 * activity factory.
 */
package com.obvivio.basic.reward_history.presentation.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ReferralRewardsHistoryBaseActivity<B extends ViewBinding> extends BindingActivity<B>
        implements GeneratedComponentManagerHolder {

    /**
     * Created lazily in componentManager(); volatile because of the double-checked locking there.
     */
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    /**
     * Set before injecting so repeated context callbacks inject at most once.
     */
    private boolean isInjected = false;

    private SavedStateHandleHolder savedStateHolder;

    public ReferralRewardsHistoryBaseActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in the constructor so fields are injected as soon as a context exists, ahead of
        // subclass onCreate logic.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHolder = componentManager().getSavedStateHandleHolder();
        // Only an invalid holder receives extras; a valid one keeps those it already has.
        if (savedStateHolder.isInvalid()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    // createComponentManager may be overridden by subclasses and is invoked only
                    // once thanks to the lock.
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!isInjected) {
            isInjected = true;
            ReferralRewardsInjector injector = (ReferralRewardsInjector) generatedComponent();
            // Unchecked cast: the runtime class must be ReferralRewardsHistoryActivity for the
            // injector to accept it.
            injector.inject(UnsafeCasts.<ReferralRewardsHistoryActivity>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle context) {
        super.onCreate(context);
        // Placed after super.onCreate so the holder is read once injection has run.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate did not get as far as creating the holder.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
