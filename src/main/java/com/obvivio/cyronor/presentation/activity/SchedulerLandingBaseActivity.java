/*
 * Wires Hilt injection into SchedulerLandingActivity. A listener registered at construction calls
 * inject(), which passes this instance to the generated component through
 * SchedulerLandingInjector. The component and a SavedStateHandleHolder both come from one lazily
 * created ActivityComponentManager. The holder is prepared in onCreate and cleared in onDestroy,
 * and view models are built through a Hilt-wrapped default factory.
 */
package com.obvivio.cyronor.presentation.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class SchedulerLandingBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
  // Generated Component manager.
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so inject() performs the injection at most once per instance
   * even if called again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  SchedulerLandingBaseActivity() {
    this._initHiltInternal();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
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
    // Throws ClassCastException if the component does not implement SchedulerLandingInjector or
    // this instance is not a SchedulerLandingActivity.
    if (!injected) {
      injected = true;
      ((SchedulerLandingInjector) generatedComponent()).injectSchedulerLandingActivity((SchedulerLandingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }
}
