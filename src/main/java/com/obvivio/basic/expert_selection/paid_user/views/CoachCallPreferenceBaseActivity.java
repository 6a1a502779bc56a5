/*
 * Base for the coach call preference activity, handling dependency injection through Hilt. The
 * constructor registers a listener that calls inject() once when the context becomes available.
 * inject() obtains the component through a lazily created ActivityComponentManager and hands the
 * activity to it. onCreate then sets up the saved-state holder after super.onCreate, and onDestroy
 * clears it.
 */
package com.obvivio.basic.expert_selection.paid_user.views;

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
 * Subclasses must be CoachCallPreferenceActivity, because inject() casts this to that type.
 */
abstract class CoachCallPreferenceBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile is needed for the double-checked locking in componentManager(), so other threads
   * never see a half-built manager.
   */
  private volatile ActivityComponentManager generatedComponentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Guards inject() so members are injected once, even if the context-available listener fires
   * again.
   */
  private boolean injected = false;

  // Simple constructor to make sure Hilt is initialized
  CoachCallPreferenceBaseActivity() {
    super();
    // The listener fires when the context becomes available during the activity's creation, so
    // injection is done before subclass code that runs after super.onCreate.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Default creation extras are set only when the holder reports itself invalid; a holder that is
   * still valid keeps its existing extras.
   */
  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      // Initialize default values for HasDefaultViewModelProviderFactory delegate
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  /**
   * @return The component holder managed by this activity.
   */
  public final ActivityComponentManager componentManager() {
    // The first check avoids taking the lock once the manager exists. The second check, inside the
    // lock, stops two threads from each creating a manager.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * Note: Override to return a custom implementation of the component manager for advanced use
   * cases.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels are created through the Hilt-aware factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the call, so a repeat call skips injection even if this one throws. The
   * component must implement CoachCallPreferenceInjector, or the cast fails with a
   * ClassCastException.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CoachCallPreferenceInjector) generatedComponent()).injectCoachCallPreference((CoachCallPreferenceActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run after super.onCreate, which is where the component manager and its holder become
    // usable.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers an activity destroyed before onCreate reached
    // initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
