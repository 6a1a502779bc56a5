/*
 * Makes a view-binding activity injectable by Hilt. The constructor's context-available listener
 * calls inject(), which only on its first call casts generatedComponent() to
 * TryBraroTroHookActivityInjector and injects this activity. generatedComponent() and
 * initSavedStateHandleHolder both go through componentManager(), which creates the
 * ActivityComponentManager on first use and returns the same one afterwards. The holder is set up
 * after super.onCreate and cleared after super.onDestroy.
 */
package com.obvivio.snap.rating.presentation.ui;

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
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for TryBraroTroHookActivity, which supplies the binding type B. The constructor is
 * package-private, so subclasses stay in this package, and inject() casts this to that concrete
 * class.
 */
public abstract class SnapTryBraroTroBaseActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * Written under componentManagerLock; volatile so readers outside the lock see the finished
   * object.
   */
  private volatile ActivityComponentManager componentManagerInstance;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * True once inject() has started; later calls skip injection.
   */
  private boolean injected = false;


  SnapTryBraroTroBaseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Runs on every context-available callback; the injected flag turns repeats into no-ops.
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Reads the holder from the component manager, creating the manager if this is its first use.
    savedStateHandleHolder = ((componentManager().getSavedStateHandleHolder()));
    // Only an invalid holder receives the default ViewModel creation extras.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final ActivityComponentManager componentManager() {
      if (componentManagerInstance == null) {
        synchronized (componentManagerLock) {
          if (componentManagerInstance == null) {
            componentManagerInstance = createComponentManager();
          }
        }
      }
      return componentManagerInstance;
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
    // Hilt's activity factory receives the superclass default as its delegate.
    return (DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()));
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      TryBraroTroHookActivityInjector injector = ((TryBraroTroHookActivityInjector) generatedComponent());

      TryBraroTroHookActivity activity = ((TryBraroTroHookActivity) UnsafeCasts.<TryBraroTroHookActivity>unsafeCast(this));
      injector.injectActivity(activity);
    }
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate ended before the holder was fetched.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
