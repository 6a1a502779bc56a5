/*
 * Connects SnapInsightsActivity to Hilt. The constructor's context-available listener calls
 * inject, which gets the activity component from the lazily created ActivityComponentManager and
 * calls injectInsightsActivity once. onCreate fetches the manager's SavedStateHandleHolder after
 * super.onCreate, supplying default creation extras when it is invalid, and onDestroy clears it.
 * Hilt wraps the default ViewModel factory around the base one.
 */
package com.obvivio.snap.insights.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base_compose.BaseComposeActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SnapInsightsActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

  /**
   * Built once by componentManager under componentManagerLock and shared by inject,
   * generatedComponent and initSavedStateHandleHolder.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Never reset, so injection runs at most once per instance.
   */
  private boolean injected = false;

  Hilt_SnapInsightsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Returns the component manager for this.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check under the lock: of two threads that saw null, only the first creates the
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The casts fail with ClassCastException unless the component implements
      // SnapInsightsActivityInjector and this is a SnapInsightsActivity.
      injected = true;
      ((SnapInsightsActivityInjector) generatedComponent()).injectInsightsActivity((SnapInsightsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // holder is null when initSavedStateHandleHolder never ran, such as after an onCreate override
    // without super.
    if (holder != null) {
      holder.clear();
    }
  }
}
