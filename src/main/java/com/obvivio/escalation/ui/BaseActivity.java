package com.obvivio.escalation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import b71.b_2;
import b71.d_2;

import com.obvivio.base_compose.BaseComposeActivity;

import y61.a_2;
import y61.g;

/**
 * Base class that wires dependency injection into {@link EscalationSheetActivity}.
 */
public abstract class BaseActivity extends BaseComposeActivity implements b_2 {
  // Holder of the generated component.
  private volatile a_2 componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Saved state handle holder obtained from the component manager.
  private g savedStateHolder;

  // Ensures injection runs only once.
  private boolean injected = false;

  /**
   * Registers injection to run when the context becomes available, which is before the body of
   * this class's onCreate.
   */
  BaseActivity() {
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
    if (savedStateHolder != null) {
      // Null if onCreate never reached initSavedStateHandleHolder.
      savedStateHolder.a();
    }
  }

  /**
   * Provides the component manager which holds on to the generated component of this activity,
   * creating it lazily on first use.
   */
  public final a_2 componentManager() {
    // Double-checked locking. Because the field is volatile, other threads see a fully built
    // manager.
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
    // Overridable. componentManager() calls it at most once per instance.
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
      // Set before injecting, so an injection that throws is not retried.
      injected = true;
      ((EscalationSheetInjector) generatedComponent()).inject((EscalationSheetActivity) d_2.a(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    // Must run first. It fires the context listeners, so injection happens before the holder is
    // read.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }
}
