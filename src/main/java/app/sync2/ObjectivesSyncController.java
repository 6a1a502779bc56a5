/*
 * Sends pending objective logs with the stored objectives sync token and, when needed, asks for
 * today's objective, as a lazily created singleton. Each request reads the token, the pending logs
 * and whether objectives exist for today, posts a PointsEvent, then calls the objectives API on
 * the IO scheduler. The response goes to the given observer on the main scheduler.
 */
package app.sync2;

import android.content.Context;

import com.obvivio.base.AppLogger;
import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ObjectivesApi;
import com.obvivio.basic.persistence.ApiResponsePreference;
import com.obvivio.basic.rest.models.ObjectiveLogPostData;
import com.obvivio.basic.rest.models.ObjectivesSyncData;
import com.obvivio.basic.rest.models.ObjectivesSyncResponse;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.events.PointsEvent;
import app.schedulers.android.MainScheduler;
import app.budget2.ObjectivesDatabase;
import schedulers.IoScheduler;

import java.util.List;

public class ObjectivesSyncController extends BaseApiRequest<ObjectivesSyncController.ObjectivesSyncRequest, ObjectivesSyncResponse> {

    private static final String LOG_TAG = "t";
    private static ObjectivesSyncController instance;

    private static CompositeDisposable retryPolicy;

    private ObjectivesSyncController() {
        setDisposable(retryPolicy);
    }

    public static ObjectivesSyncController getInstance() {
        if (instance == null) {
            instance = new ObjectivesSyncController();
        }
        retryPolicy = new CompositeDisposable();
        return instance;
    }

    @Override
    public void doRequest(ObjectivesSyncRequest objectivesSyncRequest, io.reactivex.Observer<ObjectivesSyncResponse> onSubscribe) {
        Context context = ObvivioApp.getInstance().getApplicationContext();
        long objectivesSyncToken = ApiResponsePreference.getInstance().getObjectivesSyncToken();
        ObjectivesDatabase objectivesDatabase = ObjectivesDatabase.getInstance(context);
        List<ObjectiveLogPostData> objectiveLogList = objectivesDatabase.getPendingLogs();
        boolean hasObjectives = objectivesDatabase.hasObjectivesToday();
        // fromUI is used only in this log line.
        AppLogger.debug(LOG_TAG, "ExecuteApiCall: fromUI = " + objectivesSyncRequest.fromUI +
                ", fetchNewObjective = " + objectivesSyncRequest.fetchNewObjective + ", hasObjectives: " + hasObjectives);
        // Cases: objectives exist and none is asked for gives null; objectives exist and
        // fetchNewObjective is true gives "today"; no objectives today gives "today" whatever the
        // flag.
        String objectiveId = (hasObjectives && !objectivesSyncRequest.fetchNewObjective) ? null : "today";
        // Posted on the calling thread before the network call starts, on every request.
        new PointsEvent().post();
        ObjectivesSyncData objectivesSyncData = new ObjectivesSyncData(objectivesSyncToken, objectiveId, objectiveLogList);
        ObjectivesApi.getInstance()
                .syncObjectives(objectivesSyncData)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(onSubscribe);
    }

    public static class ObjectivesSyncRequest {
        boolean fromUI;
        boolean fetchNewObjective;

        public ObjectivesSyncRequest(boolean fromUI, boolean fetchNewObjective) {
            this.fromUI = fromUI;
            this.fetchNewObjective = fetchNewObjective;
        }

        /**
         * fetchNewObjective keeps its default false, so this form never asks for a new objective
         * when today already has one.
         */
        public ObjectivesSyncRequest(boolean fromUI) {
            this.fromUI = fromUI;
        }
    }
}
