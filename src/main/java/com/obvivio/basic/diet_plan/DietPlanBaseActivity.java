/*
 * Adds Hilt injection and view-model support to a ViewBindingFragment subclass that must be a
 * DietPlanActivityV2 at runtime. A context listener registered in the constructor injects fields
 * at most once through the generated component. One lazily built ActivityComponentManager serves
 * injection, generatedComponent and the saved-state holder, which onCreate fetches and onDestroy
 * clears.
 */
package com.obvivio.basic.diet_plan;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.obvivio.base.ViewBindingFragment;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class DietPlanBaseActivity<B extends ViewBinding>
    extends ViewBindingFragment<B>
    implements GeneratedComponentManagerHolder {
  /**
   * Assigned once under componentManagerLock; volatile lets threads that skip the lock see the
   * finished manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later listener call does nothing.
   */
  private boolean injected = false;

  DietPlanBaseActivity() {
    _initHiltInternal();
  }

  /** Injects this activity once through its generated component. */
  protected void inject() {
    if (!injected) {
      injected = true;
      DietPlanActivityComponent component = ((DietPlanActivityComponent) generatedComponent());
      // Throws ClassCastException if the component lacks DietPlanActivityComponent or this object
      // is not a DietPlanActivityV2.
      component.inject((DietPlanActivityV2) UnsafeCasts.unsafeCast(this));
    }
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

  /**
   * Stays null until onCreate reaches initSavedStateHandleHolder; onDestroy checks for that.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Supplies the default view-model creation extras to the saved-state holder.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // The second null test inside the lock keeps two racing threads from both creating a
        // manager.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /** Creates the component manager. This method can be overridden to change the creation behavior. */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory gets the inherited default factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs super.onCreate to have run first; a subclass onCreate that skips super leaves the
    // holder null.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
