/*
 * Gives LorviRoActivity its Hilt injection and default ViewModel factory. A listener added in the
 * constructor calls inject when the context becomes available. inject gets the activity component
 * from a double-checked, lazily created ActivityComponentManager and calls injectGalleryActivity
 * once. onCreate then takes the manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package com.obvivio.snap.gallery.presentation.activity;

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
 * Injection base for LorviRoActivity. Its package-private constructor limits subclasses to
 * this package.
 */
public abstract class BaseSnapActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards inject so the injector runs at most once per activity instance, even if the listener
   * fires again.
   */
  private boolean injected = false;

  BaseSnapActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Added in the constructor so the listener is in place before the context becomes available
    // during onCreate.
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
    // Outer null check skips the lock on every call after the manager exists.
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
    // componentManager calls this only under the lock while the field is null; an override can
    // supply another manager.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the base activity factory to Hilt as the delegate for the activity's default
    // ViewModel factory.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The component must implement LorviRoActivityInjector and this must be a LorviRoActivity, or
    // the casts throw ClassCastException.
    if (!injected) {
      injected = true;
      ((LorviRoActivityInjector) generatedComponent()).injectGalleryActivity((LorviRoActivity) UnsafeCasts.<LorviRoActivity>unsafeCast(this));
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
    if (holder != null) {
      holder.clear();
    }
  }
}
