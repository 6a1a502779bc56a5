package com.obvivio.basic.bindingBase;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base class for the ViewModels of the app.
 */
public abstract class BaseViewModel extends ViewModel {

    private CompositeDisposable baseCompositeDisposable;

    /**
     * Must run before clearDisposables or getBaseCompositeDisposable; until then the field is
     * null.
     */
    public final void initDisposables() {
        baseCompositeDisposable = new CompositeDisposable();
    }

    public final void clearDisposables() {
        // Clears the composite and then runs the hook, so subclasses see an already emptied
        // container.
        baseCompositeDisposable.clear();
        onDisposablesCleared();
    }

    public final CompositeDisposable getBaseCompositeDisposable() {
        return baseCompositeDisposable;
    }

    // Hook called after the disposables have been cleared
    public void onDisposablesCleared() {

    }
}
