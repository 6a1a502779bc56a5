/*
 * Wires Dagger Hilt into a view-binding activity: it builds the activity component lazily, injects
 * the subclass once as soon as a context is available, and routes default ViewModel creation
 * through Hilt's activity factory. The saved-state holder is fetched right after super.onCreate
 * and cleared in onDestroy, so ViewModels created in between can receive a SavedStateHandle.
 */
package com.obvivio.food_ui.food_logs.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class BaseFoodLogsActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile cache means createComponentManager runs at most once,
    // even when several threads ask at the same time.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache =createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Package-private, so only subclasses in this package can extend it; the injection listener is
   * registered before any context exists.
   */
  BaseFoodLogsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseFoodLogsActivity.this.inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no creation extras yet, so it is given the activity's default ones.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory delegateFactory = super.getDefaultViewModelProviderFactory();
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, delegateFactory);
  }

  private boolean injected = false;
  protected void inject() {
    // The flag stops a second injection if the context listener fires again.
    if (!injected) {
      injected = true;
      FoodLogsInjector injector = ((FoodLogsInjector) generatedComponent());
      // The cast assumes the runtime instance is a FoodLogsActivity; any other subclass fails
      // here.
      injector.injectActivity(((FoodLogsActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
        savedStateHandleHolder.clear();
    }
  }
}
