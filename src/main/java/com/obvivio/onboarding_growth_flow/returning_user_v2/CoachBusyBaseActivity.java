/*
 * Wires Hilt injection into CoachBusyActivity on top of ViewBindingFragment. A listener registered
 * at construction calls inject(), which passes this instance to the generated component through
 * CoachBusyInjector. The component and a SavedStateHandleHolder both come from one lazily created
 * ActivityComponentManager. The holder is prepared in onCreate and cleared in onDestroy, and view
 * models use a Hilt-wrapped default factory.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.ViewBindingFragment;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class CoachBusyBaseActivity<B extends ViewBinding> extends ViewBindingFragment<B> implements GeneratedComponentManagerHolder {
  // Generated Component manager.
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so inject() performs the injection at most once per instance
   * even if called again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  CoachBusyBaseActivity() {
    this._initHiltInternal();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the default view-model creation extras; a valid one is left
    // as it is.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  // Injects the activity as soon as a context is available.
  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      // Double-checked locking: the volatile read skips the lock once the field is set, and the
      // second check inside the lock stops two racing threads from each creating a manager.
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Null when onCreate never reached initSavedStateHandleHolder, in which case there is
      // nothing to clear.
      if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
      }
    }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // Throws ClassCastException if the component does not implement CoachBusyInjector or this
    // instance is not a CoachBusyActivity.
    if (!injected) {
      injected = true;
      ((CoachBusyInjector) generatedComponent()).injectCoachBusyActivity((CoachBusyActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }
}
