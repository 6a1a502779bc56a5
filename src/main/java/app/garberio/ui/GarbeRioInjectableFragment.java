/*
 * Binding-fragment base that wraps the host context for Hilt and injects the subclass once on
 * attach. Either onAttach overload builds a ContextWrapper around the host context, then asks a
 * lazily made FragmentComponentManager for its component and hands the fragment to it through
 * GarbeRioSuccessFragmentInjector. getContext and onGetLayoutInflater both hand out
 * component-aware contexts, so inflated views and context lookups go through this fragment's
 * component.
 */
package app.garberio.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.obvivio.base.BaseBindingFragment;
import com.obvivio.smart_scale.presentation.fragments.GarbeRioSuccessFragment;

/**
 * Generic base that makes its context and injects fields on attach; injection casts this to
 * GarbeRioSuccessFragment, so only that type may extend it.
 */
public abstract class GarbeRioInjectableFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Built on the first attach, or on the first getContext call while a host context exists, and
     * then kept; onAttach(Activity) checks its activity against the new one.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds FragmentGetContextFix's disabled flag; when true, getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    private boolean contextCreated = false;
    private final Object componentLock = new Object();
    /**
     * Set before the injector call, so when both onAttach overloads run, or the fragment attaches
     * again, the injector does not run a second time.
     */
    private boolean injected = false;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager
     * created on another thread.
     */
    private volatile FragmentComponentManager componentManager;


    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: one thread creates the manager, and later callers return it
            // without taking the lock.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point; called under componentLock only while no manager is stored.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // The component must implement GarbeRioSuccessFragmentInjector, or the cast throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((GarbeRioSuccessFragmentInjector) generatedComponent())
                    .injectSuccessFragment((GarbeRioSuccessFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public android.content.Context getContext() {
        // Before any attach, super.getContext() is null and contextCreated is false, so this
        // returns null instead of building a wrapper with no base.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, so view models requested here
        // are created through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(android.content.Context context) {
        // super.onAttach runs first so super.getContext() already returns the host when the
        // wrapper is built.
        super.onAttach(context);
        initContextIfNeeded();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper built on it, so views inflated for this fragment get
        // a context tied to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when attached to another activity than the one the context wrapper was made for.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Builds the wrapper only if no earlier attach or getContext call has already made it.
        initContextIfNeeded();
        injectFragment();
    }

}
