/*
 * Gives a BaseViewBindingFragment subclass member injection through a lazily created
 * FragmentComponentManager. The component is cast to
 * UpdatedMealDistributrionFragment_GeneratedInjector, and this object is cast to
 * UpdatedMealDistributrionFragment. On attach, the host context is wrapped once, then injection
 * runs once, guarded by the inject flag. getContext() returns that wrapper, and
 * onGetLayoutInflater clones the inflater onto a wrapped context. The Activity overload of
 * onAttach also checks that a repeat attach uses the same activity.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BaseViewBindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

import fragmentinjectors.UpdatedMealDistributrionFragment_GeneratedInjector;

public abstract class Hilt_UpdatedMealDistributionBaseFragment<B extends ViewBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled when the wrapper is built.
   * It decides whether getContext() may still return the wrapper once super.getContext() is null.
   */
  private boolean hasHiltContext = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean inject = false;

  /**
   * Only the first call builds the wrapper and reads the flag; any later call changes nothing.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The volatile field plus a second null test under the lock give exactly one manager, even with
   * concurrent first calls.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!inject) {
      // The inject flag is set first, so even a failing injector call is not retried.
      inject = true;
      ((UpdatedMealDistributrionFragment_GeneratedInjector) generatedComponent()).injectUpdatedMealDistributrionFragment(((UpdatedMealDistributrionFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null is returned only while the superclass has no context and the flag is false, as before
    // the first attach.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto a context from FragmentComponentManager.createContextWrapper so that views inflate with it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Example: attached to activity A, then again to activity B. The wrapper still resolves to A,
    // so A != B and checkState fails.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
