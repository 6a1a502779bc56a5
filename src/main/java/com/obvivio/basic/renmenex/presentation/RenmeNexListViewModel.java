/*
 * Keeps a LiveData list of RenmeNexDisplayModel items, loaded by updateMeasures from
 * RenmeNexRepositoryImpl. updateMeasures runs on each ON_START, routed by
 * RenmeNexListViewModel_LifecycleAdapter. It also runs after each RenmeNexSyncEvent with a
 * positive count received between the create and destroy hooks. getMeasures only asks the
 * repository to sync and returns the LiveData, so the list's contents come from those reloads.
 */
package com.obvivio.basic.renmenex.presentation;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.renmenex.repository.RenmeNexRepositoryImpl;
import com.obvivio.basic.renmenex.data.model.RenmeNexDisplayModel;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.events.RenmeNexSyncEvent;

import java.util.List;

public final class RenmeNexListViewModel extends BaseViewModel {

    private final RenmeNexRepositoryImpl repository = new RenmeNexRepositoryImpl();

    private final MutableLiveData<Resource2<List<RenmeNexDisplayModel>>> measuresLiveData = new MutableLiveData<>();

    public RenmeNexListViewModel(Application application) {
        super(application);
    }

    public LiveData<Resource2<List<RenmeNexDisplayModel>>> getMeasures() {
        repository.syncHealthLogs();
        return measuresLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void updateMeasures() {
        // The callbacks use postValue, which queues the update for the main thread, so they may
        // run on any thread.
        repository.getRenmeNexDisplayModels()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SingleObserverAdapter<List<RenmeNexDisplayModel>>() {

                    @Override
                    public void onSuccess(List<RenmeNexDisplayModel> displayModelList) {
                        // An empty list is published as an error that still carries the list,
                        // while a failure carries null data, so observers can tell "no measures"
                        // from "load failed".
                        if (displayModelList.isEmpty()) {
                            measuresLiveData.postValue(Resource2.ResourceCompanion.error(null, displayModelList));
                        } else {
                            measuresLiveData.postValue(Resource2.ResourceCompanion.success(displayModelList));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        measuresLiveData.postValue(Resource2.ResourceCompanion.error(null, null));
                    }

                });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RenmeNexSyncEvent e) {
        // A count of zero or less leaves the current list in place without a reload.
        if (e.getCount() > 0) {
            updateMeasures();
        }
    }

    @Override
    public void lifecycleOnCreate() {
        super.lifecycleOnCreate();
        // Sync events arriving before this registration or after unregistration in
        // lifecycleOnDestroy trigger no reload.
        EventBusHelper.register(this);
    }

    @Override
    public void lifecycleOnDestroy() {
        super.lifecycleOnDestroy();
        EventBusHelper.unregister(this);
    }
}
