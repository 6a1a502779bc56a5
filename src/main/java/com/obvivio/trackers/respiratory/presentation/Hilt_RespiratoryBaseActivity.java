/*
 * Injects a RespiratoryRateMainActivity's members once, when the activity first gets a context,
 * through a component from a lazily created y61.a_2 manager. inject casts generatedComponent() to
 * RespiratoryRateActivityComponent and the activity to RespiratoryRateMainActivity, so the
 * concrete activity must be that class. onCreate gets a SavedStateHandleHolder from the same
 * manager, and onDestroy calls a() on it. The default view-model factory comes from x61.a_2.a,
 * given this activity and the inherited factory.
 */
package com.obvivio.trackers.respiratory.presentation;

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

public abstract class Hilt_RespiratoryBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager built under the lock by one thread is seen fully built by threads that
   * read it outside the lock.
   */
  private volatile y61.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component call, so later context callbacks do not inject again.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_RespiratoryBaseActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor because no context exists yet; injection runs when the
    // activity dispatches context availability.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Fetches the saved-state holder from the component manager and, when needed,
   * hands it the default view model creation extras.
   */
  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().b();
    if (savedStateHandleHolder.b()) {
      savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Lazily creates the component manager, using double-checked locking.
   */
  public final y61.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden if the user
   * wants a custom component manager.
   */
  protected y61.a_2 createComponentManager() {
    // Reached at most once per instance, since componentManager() guards it.
    return new y61.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return x61.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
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
    // The holder is set only in onCreate, so it can still be null here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }

  /**
   * Inject this Activity if not already injected.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RespiratoryRateActivityComponent) generatedComponent())
          .injectRespiratoryRateMainActivity((RespiratoryRateMainActivity) UnsafeCasts.a(this));
    }
  }
}
