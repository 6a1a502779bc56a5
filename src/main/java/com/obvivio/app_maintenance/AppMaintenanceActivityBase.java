/*
 * Connects Hilt injection to a compose-based activity. The constructor registers a listener that
 * calls inject once the activity has a context. generatedComponent and the default view model
 * factory both go through a single ActivityComponentManager that is built lazily. onCreate then
 * takes that manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package com.obvivio.app_maintenance;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base_compose.BaseComposeActivity;

public abstract class AppMaintenanceActivityBase extends BaseComposeActivity implements GeneratedComponentManagerHolder {
  /**
   * Stays null until onCreate calls initSavedStateHandleHolder, which is why onDestroy checks it
   * before clearing.
   */
  private SavedStateHandleHolder savedStateHolder;

  /**
   * Volatile so that the unlocked first read in componentManager sees a fully built manager once
   * another thread has published it.
   */
  private volatile ActivityComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Registering the listener during construction means injection is armed before any context can
   * arrive.
   */
  AppMaintenanceActivityBase() {
    _initHiltInternal();
  }

  /**
   * Injects the activity as soon as a context is available.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    this.savedStateHolder = savedStateHandleHolder;
    // Creation extras are set only when the holder reports itself invalid. A holder that is
    // already valid keeps the extras it has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Returns the component manager, created once on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once the cache is set, and the inner
    // check stops two threads that both saw null from each creating a manager.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Called at most once per instance, from inside the lock in componentManager, so an override
   * does not need its own guarding.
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
    // Wraps the superclass factory, so view models the component does not supply are still built
    // by that factory.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before injectActivity, so a call made during injection returns at once. The
   * cast throws ClassCastException unless UnsafeCasts.a returns an AppMaintenanceActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppMaintenanceActivityEntryPoint) generatedComponent()).injectActivity(UnsafeCasts.<AppMaintenanceActivity>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs on every creation, including recreation, so a fresh holder gets this activity's current
    // creation extras.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null here means initSavedStateHandleHolder never ran, so there is nothing to clear.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
