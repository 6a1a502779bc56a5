package com.obvivio.featureflags.internal;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import b71.b_2;
import b71.d_2;

import y61.a_2;
import y61.g;

/**
 * Base class that wires dependency injection into {@link FaInternalActivity}.
 */
public abstract class BaseActivity extends FragmentActivity implements b_2 {
  // Holder of the generated component.
  private volatile a_2 componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Saved state handle holder obtained from the component manager.
  private g savedStateHolder;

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
    this.savedStateHolder = componentManager().b();
    if (this.savedStateHolder.b()) {
      this.savedStateHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached initSavedStateHandleHolder.
    if (savedStateHolder != null) {
      savedStateHolder.a();
    }
  }

  /**
   * Provides the component manager which holds on to the generated component of this activity,
   * creating it lazily on first use.
   */
  public final a_2 componentManager() {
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
  protected a_2 createComponentManager() {
    // Overridable. componentManager() calls it at most once per instance, under the lock.
    return new a_2(this);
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

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((FaInternalInjector) generatedComponent()).inject((FaInternalActivity) d_2.a(this));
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
