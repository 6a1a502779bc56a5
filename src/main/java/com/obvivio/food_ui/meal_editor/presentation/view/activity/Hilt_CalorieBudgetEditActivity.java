/*
 * Base class for CalorieBudgetEditActivity that injects its members through an
 * ActivityComponentManager, which is built lazily on first use. The constructor registers a
 * context-available listener, so inject() runs once a context exists. inject() casts the manager's
 * component to CalorieBudgetEditInjector and passes this object, cast to
 * CalorieBudgetEditActivity. After the superclass onCreate, the manager's SavedStateHandleHolder
 * is stored, and onDestroy clears it.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_CalorieBudgetEditActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager published by one thread is seen fully built by others on the
   * unlocked read in componentManager().
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector call, so any later inject() call does nothing, even if that
   * first call threw.
   */
  private boolean inject = false;

  Hilt_CalorieBudgetEditActivity() {
    super();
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
   * Double-checked: the unlocked null test skips the lock once the manager exists, and the second
   * test inside the lock keeps two threads from each creating one.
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
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The runtime object must be a CalorieBudgetEditActivity, or the explicit cast throws
   * ClassCastException.
   */
  protected void inject() {
    if (!inject) {
      inject = true;
      ((CalorieBudgetEditInjector) generatedComponent()).injectCalorieBudgetEditActivity(((CalorieBudgetEditActivity) UnsafeCasts.<CalorieBudgetEditActivity>unsafeCast(this)));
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

    // Null when onCreate never reached initSavedStateHandleHolder, so the clear is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;
  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }
}
