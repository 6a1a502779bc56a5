/*
 * Injects DraraRoDisableWarningActivity through DraraRoDisableWarningInjector and sets up Hilt's
 * ViewModel support for it. Injection is triggered by a context-available listener added in the
 * constructor. The injected flag makes it run at most once, and it reaches the component through
 * componentManager. After super.onCreate the activity takes the manager's SavedStateHandleHolder,
 * giving it the default creation extras if it is invalid, and releases it in onDestroy.
 */
package com.obvivio.snap.home.presentation;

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
 * Injection base for DraraRoDisableWarningActivity. The component manager is built lazily on
 * first use.
 */
public abstract class Hilt_DraraRoDisableWarningActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;
  /**
   * Lock object for the double-checked creation in componentManager; the volatile field is read
   * without it.
   */
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_DraraRoDisableWarningActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Runs when the context becomes available; inject's flag makes any later call a no-op.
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
    // Creates the manager if needed, so this works from inject before onCreate has finished.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The casts throw ClassCastException unless the component implements
    // DraraRoDisableWarningInjector and this is a DraraRoDisableWarningActivity.
    if (!injected) {
      injected = true;
      ((DraraRoDisableWarningInjector) generatedComponent()).injectDraraRoDisableWarning((DraraRoDisableWarningActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must precede initSavedStateHandleHolder, because injection happens inside super.onCreate
    // through the context listener.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    // Null if onCreate never reached initSavedStateHandleHolder; the check keeps onDestroy from
    // throwing then.
    if (holder != null) {
      holder.clear();
    }
  }
}
