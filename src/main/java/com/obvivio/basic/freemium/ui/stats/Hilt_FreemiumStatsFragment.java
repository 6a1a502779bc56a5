package com.obvivio.basic.freemium.ui.stats;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.base_compose.BaseComposeBottomSheetFragment;

import dagger.hilt.android.internal.managers.e;

public abstract class Hilt_FreemiumStatsFragment extends BaseComposeBottomSheetFragment implements dagger.hilt.internal.b {
  // Injects the fragment's dependencies only once.
  public void injectIfNeeded() {
    // The flag is set before injecting, so repeated attach calls inject only once.
    if (!injected) {
      injected = true;
      ((FreemiumStatsFragment_GeneratedInjector) g3()).injectFreemiumStatsFragment((FreemiumStatsFragment) dagger.hilt.internal.d.a(this));
    }
  }

  public ContextWrapper componentContext;

  public boolean fallbackContextEnabled;

  public volatile e componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapped context is created once and reused on later calls.
      componentContext = e.b(super.getContext(), this);
      fallbackContextEnabled = dagger.hilt.android.flags.a.a(super.getContext());
    }
  }

  public final e getComponentManager() {
    // Double-checked locking with a volatile field makes sure only one component manager is ever
    // created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public e createComponentManager() {
    return new e(this);
  }

  @Override
  public final Object g3() {
    return getComponentManager().g3();
  }

  @Override
  public Context getContext() {
    // Before attach, this returns null unless the fallback flag is set.
    if (super.getContext() == null && !fallbackContextEnabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a.b(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that inflated views get the component-aware context.
    return inflater.cloneInContext(e.c(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Attaching again to a different activity fails this check, because a retained fragment would
    // keep a stale component.
    dagger.hilt.internal.c.c(wrapper == null || e.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    injectIfNeeded();
  }
}
