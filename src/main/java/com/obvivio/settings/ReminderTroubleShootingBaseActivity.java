/*
 * Provides Hilt injection for ReminderTroubleShootingActivity from an abstract base. The
 * constructor's context-available listener calls inject(), which takes the component from a lazily
 * created ActivityComponentManager, casts it to ReminderTroubleShootingComponent and injects this
 * activity once. onCreate stores a SavedStateHandleHolder obtained from that manager, and
 * onDestroy hands it back for teardown.
 */
package com.obvivio.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Hilt base for {@link ReminderTroubleShootingActivity}: provides the generated component,
 * the saved state handle holder and field injection once a context is available.
 */
public abstract class ReminderTroubleShootingBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

    /**
     * Set only in onCreate; the null check in onDestroy covers instances that never reached it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile field plus componentLock give double-checked locking, so at most one manager is
     * created and other threads see it fully built.
     */
    private volatile ActivityComponentManager componentManager_;
    private final Object componentLock = new Object();

    ReminderTroubleShootingBaseActivity() {
        super();
        _initHiltInternal();
    }

    /**
     * Guards inject() so that field injection runs once even if it is called again.
     */
    private boolean injected = false;

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().b();

        // The default ViewModel creation extras are handed to the holder only when this check is
        // true.
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }


    public final ActivityComponentManager componentManager() {
        if (componentManager_ == null) {
            synchronized (componentLock) {
                if (componentManager_ == null) {
                    // Re-checked inside the lock so that a thread that was blocked does not build
                    // a second manager.
                    componentManager_ = createComponentManager();
                }
            }
        }
        return componentManager_;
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
        // The superclass factory is passed along with this activity, and the returned factory
        // becomes the default one.
        return x61.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }


    protected void inject() {
        if (!injected) {
            injected = true;
            // The cast needs the generated component to implement
            // ReminderTroubleShootingComponent. The instance is then passed as a
            // ReminderTroubleShootingActivity, so only that activity should extend this base.
            ReminderTroubleShootingComponent component =
                    (ReminderTroubleShootingComponent) generatedComponent();

            // Hilt will perform field injection on this Activity instance.
             component.injectReminderTroubleShooting(UnsafeCasts.a(this));
        }
    }

    @Override @CallSuper protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and only if onCreate assigned the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
