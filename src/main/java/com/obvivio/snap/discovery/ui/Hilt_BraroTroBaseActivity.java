/*
 * Adds Hilt injection to a Compose activity base. Registering a context listener in the
 * constructor makes inject run when the activity first gets a context, and the injected flag stops
 * any later run. inject fetches the component from a lazily created ActivityComponentManager and
 * hands it this activity as a BraroTroSheetActivity. After super.onCreate, the
 * SavedStateHandleHolder comes from that same manager and receives default extras if it has none;
 * onDestroy clears it, and the view model factory is wrapped by Hilt's activity factory.
 */
package com.obvivio.snap.discovery.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base_compose.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

// Hilt base that injects BraroTroSheetActivity once a context is available
public abstract class Hilt_BraroTroBaseActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder  {
  /**
   * Built lazily under componentManagerLock; volatile makes the published manager visible to every
   * thread without that thread taking the lock.
   */
  private volatile ActivityComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  /**
   * Once true it stays true, so each instance is injected at most once, even if the component call
   * threw.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_BraroTroBaseActivity() {
    super();
    _initHiltInternal();
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder, for example when super.onCreate
    // threw; the check avoids a NullPointerException on destroy.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    if (componentManagerHolder == null) {
      // The second null test inside the lock keeps racing threads from each creating their own
      // manager.
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  protected void inject() {
    // Throws ClassCastException unless the component implements BraroTroInjector and
    // UnsafeCasts.a(this) returns a BraroTroSheetActivity.
    if (!injected) {
      injected = true;
      ((BraroTroInjector) generatedComponent()).injectBraroTroSheetActivity((BraroTroSheetActivity) UnsafeCasts.<BraroTroSheetActivity>unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder is invalid until it has creation extras, so it is filled from the activity's
    // defaults only when it lacks them.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
