package com.obvivio.basic.rest;

import app.actions.WaterApi;

import com.obvivio.base.utils.BaseApiUtils;
import com.obvivio.basic.models.WaterLogData;

import goal.model.DailyGoal;

import io.reactivex.Completable;
import io.reactivex.Observable;

import app.sync2.WaterLogSyncController;

/**
 * A class for handling all requests for water log
 */

public class WaterLogApi {

    private static WaterApi mApiService;

    /**
     * Synchronized lazy init so that concurrent first calls share one WaterApi proxy.
     */
    private synchronized static WaterApi getApiService() {
        if (mApiService == null) {
            mApiService = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WaterApi.class);
        }
        return mApiService;
    }

    public static Completable setWaterGoal(DailyGoal dailyGoal) {
        return getApiService().setWaterGoal(dailyGoal);
    }

    public static Observable<WaterLogData> syncWaterLog(WaterLogData waterLogData) {
        return getApiService().syncWaterLog(waterLogData);
    }

    /**
     * Starts no request itself; it hands the flag to the sync controller, which debounces the
     * request and does the actual sync.
     */
    public static void syncWaterLogData(boolean isImmediateSyncNeeded) {
        WaterLogSyncController waterLogSynController = WaterLogSyncController.getInstance();
        waterLogSynController.request(isImmediateSyncNeeded);
    }
}
