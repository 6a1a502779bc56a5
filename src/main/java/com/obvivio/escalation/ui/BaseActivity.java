package com.obvivio.escalation.ui;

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

/**
 * Base class that wires dependency injection into {@link EscalationSheetActivity}.
 */
public abstract class BaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
  // Holder of the generated component.
  private volatile ActivityComponentManager componentManager;

  // Lock guarding the creation of the component manager.
  private final Object componentLock = new Object();

  // Saved state handle holder obtained from the component manager.
  private SavedStateHandleHolder savedStateHolder;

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
    this.savedStateHolder = componentManager().getSavedStateHandleHolder();
    if (this.savedStateHolder.isInvalid()) {
      this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      // Null if onCreate never reached initSavedStateHandleHolder.
      savedStateHolder.clear();
    }
  }

  /**
   * Provides the component manager which holds on to the generated component of this activity,
   * creating it lazily on first use.
   */
  public final ActivityComponentManager componentManager() {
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
  protected ActivityComponentManager createComponentManager() {
    // Overridable. componentManager() calls it at most once per instance.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so an injection that throws is not retried.
      injected = true;
      ((EscalationSheetInjector) generatedComponent()).inject((EscalationSheetActivity) UnsafeCasts.<EscalationSheetActivity>unsafeCast(this));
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
