/*
 * Base for a view-binding fragment that joins Hilt dependency injection and injects itself as
 * RegisteredUserContactFragment. Attaching builds a Hilt wrapper around the host context once and
 * then injects through the component from a lazily created FragmentComponentManager. The wrapper
 * is returned by getContext and also wraps the cloned layout inflater, so inflated views share the
 * fragment's component. ViewModels are created by Hilt's fragment factory over the default one.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BaseBindingFragment;

import injection.RegisteredUserContactComponent;

public abstract class HiltRegisteredUserFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {

  /**
   * Volatile so a manager published inside the lock is seen complete by threads that skip the
   * lock.
   */
  private volatile FragmentComponentManager componentManager;

  private ContextWrapper contextWrapper;

  private boolean needsHiltContext = false;

  private final Object componentLock = new Object();

  /**
   * Guards inject so the two onAttach paths together inject the fragment at most once.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    // Only the first call reads the host context; reattaching keeps the original wrapper and flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Decides whether getContext may still return the wrapper once the fragment is detached.
      needsHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component manager that injects this fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // The outer null test avoids locking after creation; the inner one stops a second thread that
    // waited on the lock from replacing the manager.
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
   * Creates the component manager. This can be overridden to return a different component manager if necessary.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The actual injection method. It injects the fragment only once.
   */
  protected void inject() {
    if (!injected) {
      // Flag is set before injecting, so a repeated attach skips straight past the component call.
      injected = true;
      ((RegisteredUserContactComponent) generatedComponent()).injectRegisteredUserContactFragment(
          UnsafeCasts.<RegisteredUserContactFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, returns null unless needsHiltContext is set.
    if (super.getContext() == null && !needsHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
          /* owner= */ this,
          /* defaultFactory= */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a Hilt wrapper so views inflated by this fragment resolve through
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach since no wrapper exists yet; afterwards the new activity must match
    // the one found in the existing wrapper.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
