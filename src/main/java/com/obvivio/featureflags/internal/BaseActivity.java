package com.obvivio.featureflags.internal;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class that wires dependency injection into {@link FaInternalActivity}.
 */
public abstract class BaseActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
  // Holder of the generated component.
  private volatile ActivityComponentManager componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Saved state handle holder obtained from the component manager.
  private SavedStateHandleHolder savedStateHolder;

  // Ensures injection runs only once.
  private boolean injected = false;

  BaseActivity() {
    // Registers injection to run when the context becomes available, which is before this class's
    // onCreate body runs.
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

  private void initSavedStateHandleHolder() {
    this.savedStateHolder = componentManager().getSavedStateHandleHolder();
    if (this.savedStateHolder.isInvalid()) {
      this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached initSavedStateHandleHolder.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }

  /**
   * Provides the component manager which holds on to the generated component of this activity,
   * creating it lazily on first use.
   */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field makes the built manager visible to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    // Overridable. componentManager() calls it at most once per instance, under the lock.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((FaInternalInjector) generatedComponent()).inject((FaInternalActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Must run first. It dispatches the context listeners, so injection precedes reading the
    // holder.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }
}
