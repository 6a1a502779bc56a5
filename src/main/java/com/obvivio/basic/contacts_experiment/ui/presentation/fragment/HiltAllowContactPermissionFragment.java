/*
 * Base for a view-binding bottom sheet fragment that joins Hilt dependency injection. On attach it
 * wraps the host context in a Hilt context wrapper. It then injects itself, as
 * AllowContactPermissionBottomSheetFragment, through the component from a lazily created
 * FragmentComponentManager. getContext hands out that same wrapper, and the layout inflater is
 * cloned around a Hilt wrapper, so inflated views see the fragment's component. ViewModels come
 * from Hilt's fragment factory layered over the default factory.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BaseBindingBottomSheetFragment;

import injection.AllowContactPermissionComponent;

public abstract class HiltAllowContactPermissionFragment<B extends ViewBinding> extends BaseBindingBottomSheetFragment<B> implements GeneratedComponentManager<Object> {

  /**
   * Volatile and written only under componentLock, so the unlocked first check in
   * getComponentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private ContextWrapper contextWrapper;

  private boolean needsHiltContext = false;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject; this flag keeps the fragment from being injected twice in
   * one lifetime.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    // Built once per instance; later calls keep the first wrapper and flag even after the fragment
    // detaches and reattaches.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When the getContext fix is disabled for this host, getContext keeps returning the wrapper
      // after detach instead of null.
      needsHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the component manager that injects this fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the outer test keeps later calls lock-free, and the inner test stops
    // two racing threads from each creating a manager.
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
   * Creates the component manager. This can be overridden to return a different component manager if necessary.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The actual injection method. It injects the fragment only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AllowContactPermissionComponent) generatedComponent()).injectAllowContactPermissionBottomSheetFragment(
          UnsafeCasts.<AllowContactPermissionBottomSheetFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, returns null unless needsHiltContext is set.
    if (super.getContext() == null && !needsHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
          /* owner= */ this,
          /* defaultFactory= */ super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a Hilt wrapper of itself so views inflated through this
    // fragment can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach passes because contextWrapper is still null; a later attach must come from
    // the same activity the existing wrapper resolves to.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
