/*
 * Adds Hilt injection to a view-binding activity and injects the subclass SPCPCallBookedActivity.
 * Registering the context-available listener in the constructor makes inject run before onCreate,
 * and inject goes through SpcpCallBookedComponent once. onCreate then takes the saved-state holder
 * from the lazily created component manager, and onDestroy clears it.
 */
package com.obvivio.basic.free_consultations.sp_cp.presentation.activity;

public abstract class BaseSlotActivity<B extends androidx.viewbinding.ViewBinding> extends com.obvivio.base.BindingActivity<B> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, which lets the lock-free first check in componentManager read a manager published
     * by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject a no-op after its first run.
     */
    private boolean injected = false;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    BaseSlotActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @java.lang.Override()
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager for the activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Returns the generated component used to inject this object.
     */
    @java.lang.Override()
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @java.lang.Override()
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the fallback inside Hilt's activity factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the activity once.
     */
    protected void inject() {
        // The cast requires the runtime instance to be an SPCPCallBookedActivity.
        if (!injected) {
            injected = true;
            ((SpcpCallBookedComponent) generatedComponent()).inject(((SPCPCallBookedActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @java.lang.Override()
    @androidx.annotation.CallSuper()
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @java.lang.Override()
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before onCreate set the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
