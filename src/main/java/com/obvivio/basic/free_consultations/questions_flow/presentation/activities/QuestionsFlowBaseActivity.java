/*
 * Adds Hilt injection to a view-binding activity and injects the subclass
 * FCCoachDetailsSlotActivity. The constructor registers a context-available listener that calls
 * inject. inject lazily obtains the component manager and injects through
 * CoachDetailsSlotComponent just once. onCreate then takes the saved-state holder from that same
 * manager, and onDestroy clears it.
 */
package com.obvivio.basic.free_consultations.questions_flow.presentation.activities;

public abstract class QuestionsFlowBaseActivity<B extends androidx.viewbinding.ViewBinding> extends com.obvivio.base.BindingActivity<B> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked read in componentManager sees a fully built manager on
     * any thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set on the first inject so that a repeated context-available callback does not inject twice.
     */
    private boolean injected = false;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    QuestionsFlowBaseActivity() {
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
        // Only an invalid holder receives the default view-model creation extras.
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
        // Wraps the superclass factory in Hilt's activity factory, so view models created for this
        // activity can receive injected dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the activity once.
     */
    protected void inject() {
        // The cast requires the runtime instance to be an FCCoachDetailsSlotActivity.
        if (!injected) {
            injected = true;
            ((CoachDetailsSlotComponent) generatedComponent()).inject(((FCCoachDetailsSlotActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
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
        // The null check covers a destroy that happens without initSavedStateHandleHolder having
        // run.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
