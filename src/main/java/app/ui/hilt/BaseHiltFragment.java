/*
 * Base fragment that wires the Hilt component in by hand. A FragmentComponentManager is created
 * lazily with double-checked locking and supplies the generated component. The host context and
 * the layout inflater are wrapped so lookups go through that component. Both onAttach overloads
 * set up the wrapper and then inject once through FragmentInjector, and inject casts this instance
 * to FreeCallSlotBookingFragment, so a subclass must be of that type.
 */
package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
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

import com.obvivio.base.BaseBindingFragment;
import com.obvivio.cyronor.presentation.fragment.FreeCallSlotBookingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Made once on first attach and reused afterward; getContext returns it instead of the raw
     * host context.
     */
    private ContextWrapper contextWrapper;
    /**
     * True when FragmentGetContextFix reports the fix disabled; it lets getContext keep returning
     * the wrapper after the fragment loses its host context.
     */
    private boolean contextChecked = false;
    private final Object componentLock = new Object();
    /**
     * Volatile so the unsynchronized first read in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Set before injecting, so the second onAttach overload called during the same attach does not
     * inject again.
     */
    private boolean injected = false;

    /**
     * Uses super.getContext() rather than the override, which would call back into this method
     * while the wrapper is still null.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: only the first caller takes the lock and builds the manager;
        // later calls return the stored value without locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply a different manager; it runs at most once per
     * fragment through getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Inject the Fragment when it is initially attached to the parent Activity.
     */
    protected void inject() {
        // The component must implement FragmentInjector, and the cast to
        // FreeCallSlotBookingFragment throws ClassCastException for any other subclass.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectFragment(((FreeCallSlotBookingFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the fix enabled, this returns null rather than
        // creating a wrapper around a null context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory superFactory = super.getDefaultViewModelProviderFactory();
        // The superclass factory is handed to Hilt's fragment factory so ViewModels can be created
        // through the component and still fall back to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, superFactory);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is non-null when initContext builds the
        // wrapper.
        super.onAttach(context);

        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context tied to its component, so their own
        // injection resolves through the fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Fails when the fragment is attached again to a different activity than the one its
     * context wrapper was created for.
     *
     * @param activity Activity this Fragment is attached to.
     */
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is null and the check passes; later attaches must come
        // from the activity the wrapper already holds.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        inject();
    }
}
