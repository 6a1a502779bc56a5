/*
 * Exposes one LiveData of graph data for a single graph id, filled by fetchGraphData from
 * GraphRepository. A fetch starts on each getGraphData call and on each RenmeNexSyncEvent received
 * between the create and destroy hooks. Those hooks register and unregister this object with
 * EventBusHelper. Results without entries or labels are published as errors, as are failures.
 */
package com.obvivio.basic.renmenex.presentation;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.renmenex.repository.GraphRepository;
import com.obvivio.basic.renmenex.repository.GraphRepositoryImpl;
import health.metrics.GraphData;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.events.RenmeNexSyncEvent;

import io.reactivex.t;

import java.util.concurrent.Callable;

/**
 * Loads graph data for one graph id and reloads it whenever a RenmeNexSyncEvent is posted while
 * registered.
 */
public final class HealthGraphViewModel extends BaseViewModel {

    private final GraphRepository repository = new GraphRepositoryImpl();

    private final MutableLiveData<Resource2<GraphData>> graphLiveData = new MutableLiveData<>();
    /**
     * Null until setGraphId is called, and fetchGraphData then falls back to graph id 1.
     */
    private Long graphId;


    public HealthGraphViewModel(Application application) {
        super(application);
    }

    public void setGraphId(long graphId) {
        this.graphId = graphId;
    }

    /**
     * Each call starts a new fetch, so repeated calls issue repeated repository requests that all
     * update the same LiveData.
     */
    public LiveData<Resource2<GraphData>> getGraphData() {
        fetchGraphData();
        return graphLiveData;
    }

    @Override
    public void lifecycleOnCreate() {
        super.lifecycleOnCreate();
        // Registering here and unregistering in lifecycleOnDestroy bound the span in which
        // onEventMainThread receives sync events.
        EventBusHelper.register(this);
    }

    @Override
    public void lifecycleOnDestroy() {
        super.lifecycleOnDestroy();
        EventBusHelper.unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RenmeNexSyncEvent e) {
        // Reloads for every sync event whatever it contains, unlike RenmeNexListViewModel, which
        // reloads only on a positive count.
        fetchGraphData();
    }

    private void fetchGraphData() {
        // The repository call sits inside a Callable, so graphId is read when call() runs rather
        // than when this method is entered.
        t.a(new Callable<t<GraphData>>() {
            @Override
            public t<GraphData> call() throws Exception {
                return repository.getGraphData(graphId != null ? graphId : 1);
            }
        })
                .a(RxSchedulers.applySchedulers())
                .a(new SingleObserverAdapter<GraphData>() {

                    @Override
                    public void onSuccess(GraphData graphData) {
                        super.onSuccess(graphData);
                        // Missing or empty entries, or missing labels, count as no graph and are
                        // published as an error without a message, the same as a failed load.
                        if (graphData.getEntries() == null ||
                                (graphData.getEntries() != null && (graphData.getEntries().isEmpty())) ||
                                graphData.getLabels() == null) {
                            graphLiveData.b(Resource2.ResourceCompanion.error(null, null));
                        } else {
                            graphLiveData.b(Resource2.ResourceCompanion.success(graphData));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        graphLiveData.b(Resource2.ResourceCompanion.error(null, null));
                    }
                });
    }
}
