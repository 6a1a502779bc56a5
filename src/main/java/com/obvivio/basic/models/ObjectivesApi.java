/*
 * Keeps one shared client for objective syncing. On first use, its constructor reads the app
 * version code and profile from ObvivioApp and builds a CgmCardData Retrofit service from the
 * authorized adapter. syncObjectives forwards the sync payload to that service and returns its
 * RxJava Observable.
 */
package com.obvivio.basic.models;

import api.CgmCardData;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.models.ObjectivesSyncData;
import com.obvivio.basic.rest.models.ObjectivesSyncResponse;
import com.obvivio.basic.utils.Profile;

public class ObjectivesApi {

    private static ObjectivesApi mInstance = null;
    private CgmCardData mObjectiveApiService;
    private Profile profile;
    private int appVersionCode;

    /**
     * Reads ObvivioApp.getInstance() here, so the application instance must exist before the first
     * getInstance call.
     */
    private ObjectivesApi() {
        appVersionCode = ObvivioApp.getInstance().versionCode();
        mObjectiveApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmCardData.class);
        this.profile = ObvivioApp.getInstance().getProfile();

    }

    /**
     * The first call builds the instance and stores it in mInstance; later calls return that
     * stored instance.
     */
    public static ObjectivesApi getInstance() {
        ObjectivesApi objectiveApi = mInstance;
        if (objectiveApi == null) {
            mInstance = new ObjectivesApi();
            objectiveApi = mInstance;
        }
        return objectiveApi;
    }

    public io.reactivex.Observable<ObjectivesSyncResponse> syncObjectives(ObjectivesSyncData objectivesSyncData) {
        // Passes the literal "json" as the first argument together with the payload.
        return mObjectiveApiService.syncObjectives("json", objectivesSyncData);
    }
}
