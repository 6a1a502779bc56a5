/*
 * Uploads unsynced water log entries with the stored water sync token and saves the server's
 * reply, as a lazily created singleton. doRequest reads the unsynced rows as JSON, wraps them with
 * the token in WaterLogData and sends them on the IO scheduler. The listener registered in the
 * constructor gets the reply on the main scheduler and moves the saving to the background
 * scheduler. Saving ends by requesting an activity log sync.
 */
package app.sync2;

import com.obvivio.base.AppLogger;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.rx.BaseApiRequest;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.WaterLogData;
import com.obvivio.basic.rest.WaterLogApi;
import com.obvivio.basic.services.WaterLogReader;
import com.obvivio.basic.services.WaterLogSync;
import com.obvivio.basic.streaks.ActivityLogSyncer;
import com.obvivio.basic.utils.BudgetCompletionUtil;

import io.reactivex.disposables.CompositeDisposable;

import app.schedulers.android.MainScheduler;
import schedulers.IoScheduler;
import app.base.rx.BaseErrorObserver;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import app.base.rx.Schedulers;

import org.json.JSONArray;

public class WaterLogSyncController extends BaseApiRequest<Boolean, WaterLogData> {

    private static final String LOG_TAG = "b0";
    private static WaterLogSyncController instance;
    private static CompositeDisposable retryPolicy;

    private WaterLogSyncController(long timeInterval) {
        super(timeInterval);
        setDisposable(retryPolicy);

        addListener(new BaseErrorObserver<WaterLogData>() {

            @Override
            public void onNext(final WaterLogData data) {
                io.reactivex.Completable.fromAction(() -> {
                    saveWaterLog(data);
                }).subscribeOn(Schedulers.getBackgroundScheduler()).subscribe(new EmptyCompletableObserverAdapter() {
                });
            }
        });
    }

    public static WaterLogSyncController getInstance() {
        if (instance == null) {
            // The constructor passes this 500 to the base request as its time interval.
            instance = new WaterLogSyncController(500L);
        }
        retryPolicy = new CompositeDisposable();
        return instance;
    }

    private void saveWaterLog(WaterLogData waterLogData) {
        // A null reply returns at once, without the activity log sync request below.
        if (waterLogData == null) {
            return;
        }
        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();
        WaterLogSync waterLogSync = new WaterLogSync(ObvivioApp.getInstance().getApplicationContext());
        // markWaterSynced runs only when syncWaterLogs does not throw; the token is read after
        // that call, and a value of 0 triggers a water budget progress check for the current day.
        try {
            waterLogSync.syncWaterLogs(waterLogData);
            lastSyncPreference.markWaterSynced();
            if (ObvivioApp.getInstance().getProfile().getWaterLogSyncToken() == 0) {
                BudgetCompletionUtil.checkForWaterBudgetProgress(ObvivioApp.getInstance(), DateUtils2.getStorageFormatNowString(), false, false);
            }
            AppLogger.debug(LOG_TAG, "Water sync success");
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        // Outside the try, so the activity log sync is requested whether saving succeeded or
        // failed.
        ActivityLogSyncer.Companion.getInstance().request(false);

    }

    @Override
    public void doRequest(Boolean isInitialSync, io.reactivex.Observer<WaterLogData> onSubscribe) {
        // Read on the calling thread; only the network call runs on the IO scheduler.
        JSONArray unsyncedWaters = new WaterLogReader().readUnsyncedWater();
        long token = ObvivioApp.getInstance().getProfile().getWaterLogSyncToken();
        WaterLogApi.syncWaterLog(WaterLogData.fromJson(unsyncedWaters.toString(), token))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(onSubscribe);
    }
}
