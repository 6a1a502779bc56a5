package com.obvivio.snap.insights.presentation;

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
 * Injection base for SnapInsightsActivity. Only classes in this package can extend it.
 */
public abstract class Hilt_SnapInsightsActivity extends BaseComposeActivity implements b_2 {

  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * At most one injection per instance.
   */
  private boolean injected = false;

  Hilt_SnapInsightsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injects on context availability, before the remainder of onCreate.
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private g savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().b();
    if (savedStateHandleHolder.b()) {
      savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Returns the component manager for this.
   */
  public final a_2 componentManager() {
    // Lock plus volatile field ensure a single component manager per activity.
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
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return x61.a_2.a(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flag set first to stop re-entrant injection.
      injected = true;
      ((SnapInsightsActivityInjector) generatedComponent()).injectInsightsActivity((SnapInsightsActivity) d_2.a(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when injection is complete.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // May be null if onCreate never assigned it.
    g holder = savedStateHandleHolder;
    if (holder != null) {
      holder.a();
    }
  }
}
