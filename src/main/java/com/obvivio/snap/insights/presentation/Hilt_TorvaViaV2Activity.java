/*
 * Hilt base for TorvaViaV2Activity. A listener added in the constructor runs inject when the
 * context becomes available, which happens inside super.onCreate. inject goes through
 * componentManager to the activity component and calls injectInsightV2Activity. onCreate then
 * reads the manager's SavedStateHandleHolder, seeding it with default creation extras when
 * invalid, and onDestroy clears it. getDefaultViewModelProviderFactory hands the base factory to
 * Hilt as a delegate.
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

/**
 * Injection base for TorvaViaV2Activity. It creates the component manager lazily and injects
 * once.
 */
public abstract class Hilt_TorvaViaV2Activity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

  /**
   * Volatile because componentManager reads it outside the lock after the first creation.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set true before the injector call and never reset, so later or reentrant inject calls do
   * nothing.
   */
  private boolean injected = false;

  Hilt_TorvaViaV2Activity() {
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
        if (componentManager == null) {
          // Reached only while the field is still null under the lock, so one manager is created
          // per instance.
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
    // Casting fails with ClassCastException unless the component implements
    // TorvaViaV2ActivityInjector and this is a TorvaViaV2Activity.
    if (!injected) {
      injected = true;
      ((TorvaViaV2ActivityInjector) generatedComponent()).injectInsightV2Activity((TorvaViaV2Activity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs first, so injection, which it triggers, happens before initSavedStateHandleHolder.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // The field is read once into a local; null means onCreate never set the holder, so clear is
    // skipped.
    if (holder != null) {
      holder.clear();
    }
  }
}
