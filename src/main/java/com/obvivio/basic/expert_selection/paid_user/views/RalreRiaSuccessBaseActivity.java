/*
 * Hilt base for the Ralre Ria success activity. The constructor's context-available listener
 * triggers a one-time inject(). inject() reaches the component through a lazily built,
 * lock-guarded ActivityComponentManager. onCreate sets up the SavedStateHandleHolder after the
 * superclass call, and onDestroy releases it.
 */
package com.obvivio.basic.expert_selection.paid_user.views;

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
 * Base for RalreRiaSuccessV2Activity; inject() casts to that type.
 */
abstract class RalreRiaSuccessBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile pairs with the lock below, so the lazily created manager is published whole to every
   * thread.
   */
  private volatile ActivityComponentManager generatedComponentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Stops a second injection if inject() is reached more than once.
   */
  private boolean injected = false;

  // Simple constructor to make sure Hilt is initialized
  RalreRiaSuccessBaseActivity() {
    super();
    // The context-available callback runs during the activity's creation, so members are injected
    // before subclass onCreate code that follows super.onCreate.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Extras are written only when the holder is invalid, filling in defaults that the ViewModel
   * factory delegate can use.
   */
  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      // Initialize default values for HasDefaultViewModelProviderFactory delegate
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  /**
   * @return The component holder managed by this activity.
   */
  public final ActivityComponentManager componentManager() {
    // Checked once without the lock for speed, then again under the lock, so concurrent first
    // calls still create just one manager.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * Note: Override to return a custom implementation of the component manager for advanced use
   * cases.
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
    // Returns the Hilt-aware factory wrapped around the superclass default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag flips before injection runs. The component must implement
   * RalreRiaSuccessInjector, or the cast throws a ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RalreRiaSuccessInjector) generatedComponent()).injectRalreRiaSuccessV2((RalreRiaSuccessV2Activity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, because the saved-state holder is only usable once the superclass
    // has created the activity.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is still null if the activity is destroyed before onCreate reaches
    // initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
