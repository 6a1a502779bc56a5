/*
 * Gives MoreTabFragment Hilt injection and a Hilt-aware context. Both onAttach overloads wrap the
 * host context in a FragmentComponentManager context wrapper and call injectFragment().
 * injectFragment() casts the component to MoreTabFragmentInjector, and its flag keeps injection to
 * once per instance even when both overloads run. getContext() and onGetLayoutInflater() hand out
 * the wrapped context, so callers and inflated views resolve through it.
 */
package com.obvivio.moretab.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.garberio.ui.InjectableBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MoreTabFragmentBase extends InjectableBaseFragment implements GeneratedComponentManager<Object> {
    private volatile FragmentComponentManager fragmentComponentManagerInstance;
    /**
     * Wrapper around the host context. It is created once by initHiltContext() and kept for the
     * life of this fragment object.
     */
    private ContextWrapper context;
    /**
     * Taken from FragmentGetContextFix. When true, getContext() keeps returning the wrapper even
     * after the framework's own context has become null.
     */
    private boolean contextAvailable;
    private final Object componentManagerLock;
    private boolean injected;

    public MoreTabFragmentBase() {
        this.contextAvailable = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * The null check makes repeat calls from getContext() and both onAttach overloads do nothing
     * after the first.
     */
    private void initHiltContext() {
        if (this.context == null) {
            this.context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManagerInstance == null) {
                    this.fragmentComponentManagerInstance = this.createComponentManager();
                }
            }
        }

        return this.fragmentComponentManagerInstance;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((MoreTabFragmentInjector)this.generatedComponent()).injectMoreTabFragment((MoreTabFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With contextAvailable false the
        // method returns null, as a plain fragment would; with it true, it returns the earlier
        // wrapper.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        this.initHiltContext();
        return this.context;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initHiltContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper means views inflated by this fragment see the wrapped context
        // rather than the bare one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a stored wrapper belongs to a different activity than
        // the one now attaching, that is, when the instance outlived its first host.
        Preconditions.checkState(this.context == null || FragmentComponentManager.findActivity(this.context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initHiltContext();
        this.injectFragment();
    }
}
