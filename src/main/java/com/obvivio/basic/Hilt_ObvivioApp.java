package com.obvivio.basic;

import androidx.annotation.CallSuper;

import com.obvivio.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection base of ObvivioApp. It owns the singleton component: the component is built on first
 * use from the application context, and Hilt activities, services and entry points reach it
 * through generatedComponent(). ObvivioApp extends BaseObvivioApp, which stands on this class.
 */
public abstract class Hilt_ObvivioApp extends BaseApplication implements GeneratedComponentManagerHolder {

  /**
   * Limits injection to a single run per application instance.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return ObviVioComponent.builder()
          .appModule(new ApplicationContextModule(Hilt_ObvivioApp.this))
          .build();
    }
  });

  /**
   * Returns the component manager for this.
   */
  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The app is injected before the base class's start-up work runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Marked first so a nested call returns without injecting.
      injected = true;
      ((AppInitCallback) generatedComponent()).onAppReady(UnsafeCasts.<ObvivioApp>unsafeCast(this));
    }
  }
}
