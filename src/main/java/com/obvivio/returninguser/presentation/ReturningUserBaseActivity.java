/*
 * Gives ReturningUserActivity Hilt field injection and saved-state handling from an abstract base.
 * A context-available listener added in the constructor calls inject(), which casts the component
 * from a lazily created ActivityComponentManager to ReturningUserComponent and injects this
 * activity at most once. onCreate gets the SavedStateHandleHolder from the same manager and fills
 * in its extras when invalid, and onDestroy clears it.
 */
package com.obvivio.returninguser.presentation;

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

/**
 * Hilt base for {@link ReturningUserActivity}: provides the generated component,
 * the saved state handle holder and field injection once a context is available.
 */
public abstract class ReturningUserBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

    /**
     * Null until onCreate runs; onDestroy guards against that case before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager componentManager_;
    private final Object componentLock = new Object();

    /**
     * Package-private, so only classes in this package can subclass it. The listener is registered
     * here, before any context-available dispatch can happen.
     */
    ReturningUserBaseActivity() {
        super();
        _initHiltInternal();
    }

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
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }


    public final ActivityComponentManager componentManager() {
        // The unlocked first check keeps every call after the manager exists free of
        // synchronization.
        if (componentManager_ == null) {
            synchronized (componentLock) {
                if (componentManager_ == null) {
                    componentManager_ = createComponentManager();
                }
            }
        }
        return componentManager_;
    }


    /**
     * Overridable hook. It is reached at most once per instance because componentManager() caches
     * its result.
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
        // Hilt's activity factory wraps the superclass factory, which stays the fallback for
        // ViewModels that Hilt does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the generated component does not implement
            // ReturningUserComponent.
            ReturningUserComponent component =
                    (ReturningUserComponent) generatedComponent();

            // Hilt will perform field injection on this Activity instance.
             component.injectReturningUser(UnsafeCasts.<ReturningUserActivity>unsafeCast(this));
        }
    }

    @Override @CallSuper protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared after the superclass teardown has run.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
