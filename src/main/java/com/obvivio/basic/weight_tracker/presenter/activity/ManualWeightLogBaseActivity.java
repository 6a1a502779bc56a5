/*
 * Base activity for manual weight entry that ties a Hilt activity component to a media-capture
 * activity. The constructor registers a listener that calls inject() when the context is
 * available. inject() takes the component from a lazily created ActivityComponentManager and fills
 * this object as a ManualWeightLogEntryActivity. onCreate gives the manager's
 * SavedStateHandleHolder the default ViewModel creation extras, and onDestroy clears the holder.
 */
package com.obvivio.basic.weight_tracker.presenter.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.MediaCaptureActivity;

public abstract class ManualWeightLogBaseActivity extends MediaCaptureActivity
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the unlocked check in componentManager() never sees a half-built manager. It is
   * assigned only while holding componentManagerLock.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flips to true on the first inject() call, so any later call does nothing.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;

  /**
   * Package-private constructor, so only subclasses in this package can extend it; the listener is
   * registered before any lifecycle callback can fire.
   */
  ManualWeightLogBaseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initSavedStateHandleHolder() {
    savedStateHolder = componentManager().getSavedStateHandleHolder();
    // Only an invalid holder receives the default creation extras; a valid one keeps what it
    // already holds.
    if (savedStateHolder.isInvalid()) {
      savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // First check avoids locking once the manager exists; the second check under the lock makes
    // sure createComponentManager runs only once, even when two threads race here.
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
   * Creates a new component manager of type {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   *
   * <p>Subclasses can override this method to provide their own instances of
   * {@link dagger.hilt.android.internal.managers.ActivityComponentManager}.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's activity factory, so default-provider ViewModels go
    // through Hilt.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first so later calls skip injection; both casts throw if the component or UnsafeCasts.unsafeCast(this)
      // has another type.
      injected = true;
      ((ManualWeightLogEntryInjector) generatedComponent()).inject((ManualWeightLogEntryActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Context-available listeners are dispatched from ComponentActivity.onCreate, so inject() has
    // normally run by the time the holder is initialised below.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null if onCreate did not reach initSavedStateHandleHolder, so the check avoids calling
    // clear() on nothing.
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
