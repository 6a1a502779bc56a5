/*
 * Base activity that connects a Hilt activity component to a view-binding activity. The
 * constructor registers a context-available listener that calls inject(). inject() gets the
 * component from a lazily created ActivityComponentManager and injects this object as a
 * BriroRaActivity. onCreate links the manager's SavedStateHandleHolder to the default ViewModel
 * creation extras, and onDestroy clears that holder. ViewModels come from a factory that wraps the
 * superclass default.
 */
package com.obvivio.basic.watertrack;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.BindingActivity;

public abstract class BaseBindingActivity<B extends ViewBinding> extends BindingActivity<B>
    implements GeneratedComponentManagerHolder {
  /**
   * Written once, under componentManagerLock. Because it is volatile, the unlocked null check in
   * activityComponentManager sees either null or a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() apply the component at most once per instance, however often the listener or a
   * subclass calls it.
   */
  private boolean injected = false;

  private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Package-private, so only subclasses in this package can extend it. Registering the listener
   * here sets up injection before any lifecycle callback runs.
   */
  BaseBindingActivity() {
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
    savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid; a valid holder keeps the extras
    // it already has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Another name for activityComponentManager(); both return the same single manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    return activityComponentManager();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
    // Double-checked locking: once the field is set, the unlocked read skips the lock. The second
    // check inside the lock stops two threads that both saw null from each creating a manager.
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
    return activityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory in Hilt's activity factory, so ViewModels requested through the
    // default provider go through it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first so any repeat call does nothing; both casts throw if the component or
      // UnsafeCasts.unsafeCast(this) has another type.
      injected = true;
      ((BriroRaInjector) generatedComponent()).inject((BriroRaActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // androidx dispatches context-available listeners from ComponentActivity.onCreate, so
    // injection runs inside this call, before the holder is set up on the next line.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder; clear() is skipped in that
    // case.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
