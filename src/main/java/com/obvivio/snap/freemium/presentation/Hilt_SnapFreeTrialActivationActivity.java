package com.obvivio.snap.freemium.presentation;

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
 * Base for SnapFreeTrialActivationActivity. It creates the component manager lazily and injects
 * the subclass once a context is available.
 */
public abstract class Hilt_SnapFreeTrialActivationActivity extends BaseComposeActivity implements b_2 {

  private volatile a_2 componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Makes inject run at most once, even if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this base.
   */
  Hilt_SnapFreeTrialActivationActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection runs when the context becomes available, before
    // the rest of onCreate.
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
    // Double-checked locking on a volatile field, so createComponentManager runs once across
    // threads.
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
      // Set before injecting so a re-entrant call cannot inject a second time.
      injected = true;
      ((SnapFreeTrialActivationInjector) generatedComponent()).injectFreeTrialActivation((SnapFreeTrialActivationActivity) d_2.a(this));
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
    // Stays null if onCreate never reached initSavedStateHandleHolder.
    g holder = savedStateHandleHolder;
    if (holder != null) {
      holder.a();
    }
  }
}
