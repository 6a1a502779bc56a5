/*
 * Exposes the floating action button state to the UI as LiveData. Each call to observeFab starts a
 * new fetch through fetchFab and returns the same fabState holder. The repository fetch runs
 * through ApiScheduler.withSchedulers. An anonymous observer passes each result, or null on error,
 * to fabState. Each subscription is registered with trackDisposable under a fixed key.
 */
package com.obvivio.basic.dashboard.fab.view;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.o;
import android.content.Context;

import com.obvivio.basic.dashboard.fab.data.FabRepository;
import com.obvivio.basic.dashboard.fab.model.FabState;
import com.obvivio.basic.extensions.ApiScheduler;
import com.obvivio.basic.livedata.BaseAndroidViewModel;
import com.obvivio.basic.rx.NullableObserverAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.v;

public final class FabViewModel extends BaseAndroidViewModel {
    /**
     * Key under which every fetch subscription is passed to trackDisposable.
     */
    private static final int FAB_VIEW_MODEL = 12322;

    private final FabRepository repository;

    private final o<FabState> fabState;

    public FabViewModel(Application application) {
        super(application);
        this.repository = new FabRepository((Context) application);
        this.fabState = new o<>();
    }

    /**
     * Every call fetches again, so calling this twice runs two fetches that both write to the same
     * fabState.
     */
    public final LiveData<FabState> observeFab(boolean pullToRefresh) {
        fetchFab(pullToRefresh);
        return fabState;
    }

    public final void fetchFab(boolean pullToRefresh) {
        ApiScheduler.withSchedulers(repository.fetchFabState(pullToRefresh))
                .a((v) new NullableObserverAdapter() {
                    @Override
                    public void onNullableNext(Object value) {
                        // A value that is not a FabState would make this cast throw a
                        // ClassCastException.
                        postFabState((FabState) value);
                    }

                    public void postFabState(FabState state) {
                        FabViewModel.this.fabState.b(state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure fabState gets null in place of a state, so observers must
                        // handle a null FabState.
                        FabViewModel.this.fabState.b(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        FabViewModel.this.trackDisposable(FAB_VIEW_MODEL, d);
                    }
                });
    }
}
