/*
 * Wires HealthLogsActivity into Hilt. A context-available listener registered in the constructor
 * injects the activity once, through a component manager created lazily and then shared. onCreate
 * binds the saved-state holder from that manager, and onDestroy clears it, so the holder lives
 * exactly as long as the created activity.
 */
package com.obvivio.basic.renmenex.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obvivio.base.BindingActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HealthLogsBaseActivity<B extends ViewBinding> extends BindingActivity<B>
        implements GeneratedComponentManagerHolder {

    /**
     * volatile lets the double-checked lock in componentManager hand a fully constructed manager
     * to any thread.
     */
    private volatile ActivityComponentManager activityComponentManager;

    private final Object lock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Ensures fields are injected only on the first context-available callback.
     */
    private boolean injected = false;

    /**
     * Package-private constructor; the listener added here fires during ComponentActivity's
     * onCreate, ahead of subclass setup.
     */
    HealthLogsBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Initialize SavedStateHandleHolder from the component manager.
     */
    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // When the holder is invalid, it is first supplied with the default view-model creation
        // extras.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                // Second null test under the lock, so concurrent first calls still build a single
                // manager.
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this method to provide their own.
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
        // Delegates view-model creation to Hilt's activity factory, which falls back to the
        // platform default factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag flips before injecting so repeat callbacks return early; the cast requires
            // this instance to be a HealthLogsActivity.
            injected = true;
            ((HealthLogsInjector) this.generatedComponent())
                    .inject(((HealthLogsActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Running super.onCreate first means injection has already happened when the saved-state
        // holder is read.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never got as far as initialising the holder, so clearing is skipped.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
