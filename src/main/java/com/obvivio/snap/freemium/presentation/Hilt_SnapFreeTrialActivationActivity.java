/*
 * Wires SnapFreeTrialActivationActivity into Hilt. The constructor adds a context-available
 * listener whose inject call gets the activity component from a lazily built
 * ActivityComponentManager and injects through SnapFreeTrialActivationInjector. The same manager
 * supplies the saved-state holder, which onCreate reads after super.onCreate and onDestroy clears,
 * so onCreate overrides must call super.
 */
package com.obvivio.snap.freemium.presentation;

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

public abstract class Hilt_SnapFreeTrialActivationActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

  /**
   * Assigned once, under componentManagerLock; volatile so a reader that skips the lock sees a
   * fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set before the injector runs, so a repeated or reentrant inject call returns without injecting
   * again.
   */
  private boolean injected = false;

  Hilt_SnapFreeTrialActivationActivity() {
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
    // Only an invalid holder is given this activity's default ViewModel creation extras; a valid
    // one keeps its own.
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
        // Checked again under the lock: when two threads both saw null, only the first creates a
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SnapFreeTrialActivationInjector) generatedComponent()).injectFreeTrialActivation((SnapFreeTrialActivationActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The context listener runs inside super.onCreate, so the activity is injected and the manager
    // exists before the holder is fetched.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // Null when initSavedStateHandleHolder never ran, such as after an onCreate override that
    // skipped super; nothing is cleared then.
    if (holder != null) {
      holder.clear();
    }
  }
}
