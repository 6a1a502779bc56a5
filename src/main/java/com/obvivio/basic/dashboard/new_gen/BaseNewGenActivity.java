/*
 * Base for a Compose activity that joins Hilt dependency injection as NewGenHomeActivity. The
 * constructor registers a context-available listener, so inject runs once a context exists. inject
 * uses the component from a lazily created ActivityComponentManager, cast to
 * NewGenHomeActivityInjector. onCreate then takes the manager's SavedStateHandleHolder and fills
 * in its creation extras when invalid, and onDestroy clears it. ViewModels come from Hilt's
 * activity factory wrapped around the default one.
 */
package com.obvivio.basic.dashboard.new_gen;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base_compose.BaseComposeActivity;

public abstract class BaseNewGenActivity extends BaseComposeActivity implements GeneratedComponentManager<Object> {

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  BaseNewGenActivity() {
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

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder is given the default creation extras; a valid holder keeps what it
    // already holds.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Gets the component managing injection needs for this Activity.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking around componentLock, with the volatile field making the published
    // manager visible to threads that skip the lock.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the component manager. This can be overridden to return a different component manager if necessary.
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
    return DefaultViewModelFactories.getActivityFactory(
      /* owner= */ this,
      /* defaultFactory= */ super.getDefaultViewModelProviderFactory());
  }

  /**
   * The actual injection method. It injects the activity only once.
   */
  protected void inject() {
    if (!injected) {
      // Setting the flag first means any later context-available callback leaves the activity as
      // already injected.
      injected = true;
      ((NewGenHomeActivityInjector) generatedComponent()).inject(
          UnsafeCasts.<NewGenHomeActivity>unsafeCast(this));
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
    // Null when onCreate never reached initSavedStateHandleHolder, so the check avoids a
    // NullPointerException here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
