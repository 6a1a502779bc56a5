/*
 * Abstract fragment base that wraps the host context once and injects this fragment, as
 * GarbeRioUserInfoFragment, through the object g3 returns. Both onAttach overloads build the
 * wrapper and call inject. getContext and onGetLayoutInflater hand out the wrapper in place of the
 * host context, and g3 goes through an e instance created once under componentLock.
 */
package com.obvivio.smart_scale.presentation.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obvivio.base.BaseViewBindingFragment;

import dagger.hilt.android.internal.managers.e;
import dagger.hilt.internal.b;
import dagger.hilt.internal.c;
import dagger.hilt.internal.d;

public abstract class Hilt_GarbeRioUserInfoFragment<B extends ViewBinding> extends BaseViewBindingFragment<B> implements b {
  public ContextWrapper componentContext;

  public boolean disableContextFix;

  public volatile e componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injector call, so injection runs at most once even when both onAttach overloads
   * fire.
   */
  public boolean injected = false;

  /**
   * Only acts while componentContext is null, so the wrapper and disableContextFix come from the
   * first host context and stay fixed afterwards.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = e.b(super.getContext(), this);
      disableContextFix = dagger.hilt.android.flags.a.a(super.getContext());
    }
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initialization, so on first attach it is null and the condition holds.
    ContextWrapper componentContext = this.componentContext;
    c.c(componentContext == null || e.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // No host context yet: only go on when the context fix is disabled
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    // disableContextFix is false until initialization, so before the first attach a missing host
    // context returns null.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get the context from e.c, not the inflater's original one.
    return layoutInflater.cloneInContext(e.c(layoutInflater, this));
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((GarbeRioUserInfoFragmentInjector) g3()).injectGarbeRioUserInfoFragment((GarbeRioUserInfoFragment) d.a(this));
    }
  }

  public final e componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so createComponentManager runs only once, and the volatile
        // field publishes the result to other threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager that is stored in this object. Override this method to provide
   * your custom logic.
   */
  public e createComponentManager() {
    return new e(this);
  }

  @Override
  public final Object g3() {
    return componentManager().g3();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.b(
        this, super.getDefaultViewModelProviderFactory());
  }
}
