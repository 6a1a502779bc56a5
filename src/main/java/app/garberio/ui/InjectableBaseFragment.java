/*
 * Binding-fragment base that injects a GarbeRioUserInfoFragment through a Hilt
 * FragmentComponentManager when it attaches. Attaching builds a ContextWrapper around the host
 * context, lazily obtains the manager, and passes the fragment once to the component, cast to
 * GarbeRioInjector. The wrapper is what getContext returns, and the layout inflater is cloned with
 * a component-aware wrapper, so lookups and inflated views use this fragment's component.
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

/**
 * Injecting base for GarbeRioUserInfoFragment; the cast in injectFragment fails for any other
 * subclass.
 */
public abstract class InjectableBaseFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Built lazily from super.getContext() and never replaced; null until the first attach, or the
     * first getContext call while a host context exists.
     */
    private ContextWrapper contextWrapper;
    /**
     * True when FragmentGetContextFix reports the fix disabled; then getContext returns the
     * wrapper even when super.getContext() is null.
     */
    private boolean contextCreated = false;
    private final Object componentLock = new Object();
    /**
     * Guards injectFragment: both onAttach overloads call it, and this flag keeps the injector
     * from running twice.
     */
    private boolean injected = false;
    /**
     * Read without the lock first, so it must be volatile for other threads to see a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;


    private void initContextIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Lazily creates the manager and returns the same instance to callers on any thread.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The component must implement GarbeRioInjector, or the cast throws ClassCastException.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((GarbeRioInjector) generatedComponent())
                    .inject((GarbeRioUserInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public android.content.Context getContext() {
        // With no host context yet and contextCreated false, this returns null rather than
        // wrapping a null base.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        initContextIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view-model creation through Hilt's fragment factory, with the superclass factory
        // as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(android.content.Context context) {
        // Calling super first lets super.getContext() return the host before the wrapper is made.
        super.onAttach(context);
        initContextIfNeeded();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a wrapper built on the inflater, which ties them to this
        // fragment's component.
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
        // Builds the wrapper only if no earlier call has made it.
        initContextIfNeeded();
        injectFragment();
    }

}
