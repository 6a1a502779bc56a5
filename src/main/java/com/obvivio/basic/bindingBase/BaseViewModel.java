package com.obvivio.basic.bindingBase;

import android.arch.lifecycle.ViewModel;

/**
 * Base class for the ViewModels of the app.
 */
public abstract class BaseViewModel extends ViewModel {

    private io.reactivex.b.a_2 baseCompositeDisposable;

    /**
     * Must run before clearDisposables or getBaseCompositeDisposable; until then the field is
     * null.
     */
    public final void initDisposables() {
        baseCompositeDisposable = new io.reactivex.b.a_2();
    }

    public final void clearDisposables() {
        // Clears the composite and then runs the hook, so subclasses see an already emptied
        // container.
        baseCompositeDisposable.a();
        onDisposablesCleared();
    }

    public final io.reactivex.b.a_2 getBaseCompositeDisposable() {
        return baseCompositeDisposable;
    }

    // Hook called after the disposables have been cleared
    public void onDisposablesCleared() {

    }
}
