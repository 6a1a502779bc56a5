/*
 * A base class for FreemiumStatsFragment that ties Hilt injection to the fragment lifecycle. On
 * attach it builds a component-wrapped context once and injects the fragment once. It does this
 * through a component manager that is created lazily with double-checked locking on a private
 * lock. getContext, the layout inflater and the default ViewModel factory all pass through the
 * Hilt component, so inflated views and ViewModels can reach injected bindings. onCreate passes
 * non-null arguments to the extractArguments hook.
 */
package com.obvivio.basic.freemium.ui.stats;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.compose.demo.BaseBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FreemiumStatsFragment extends BaseBottomSheetFragment implements GeneratedComponentManagerHolder {
  // Injects the fragment's dependencies only once.
  public void injectIfNeeded() {
    // The injected flag stops the second onAttach overload from injecting again when both
    // overloads run.
    if (!injected) {
      injected = true;
      ((FreemiumStatsFragment_GeneratedInjector) generatedComponent()).injectFreemiumStatsFragment(UnsafeCasts.<FreemiumStatsFragment>unsafeCast(this));
    }
  }

  public ContextWrapper componentContext;

  public boolean fallbackContextEnabled;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built only once per instance, and the fallback flag is read from the same
    // base context at that time.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackContextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The volatile field, checked again under the lock, means only one manager is created even
      // if several threads call at once.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach this returns null unless the fallback flag was set. Otherwise it returns the
    // component-wrapped context.
    if (super.getContext() == null && !fallbackContextEnabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  /**
   * Reads the fragment's arguments; onCreate hands them over before the fragment's own onCreate
   * work reads the fields they set.
   */
  public void extractArguments(Bundle extras) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      extractArguments(arguments);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component-wrapped context, so views inflated by this fragment
    // get a context that reaches the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Attaching again to a different activity fails this check, because the wrapper would still
    // point at the old activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
