/*
 * Records each app launch and sends it to the analytics backend. trackAppLaunch logs the launch
 * time on a background task. When the app launch analytics preference is on, it also inserts an
 * AppLaunchModel row on the io scheduler, and once that finishes it asks AppLaunchSyncer to upload
 * pending rows. The syncer calls syncLaunchEvent once per unsynced row, which sends the event and
 * writes isSynced back to the DAO only on success.
 */
package analytics4

import applaunch.AppLaunchDao
import applaunch.AppLaunchModel
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import viewutils.TaskRunner
import java.util.TimeZone

object AppLaunchTracker {

    /**
     * Records the app launch and, when app launch analytics is enabled, stores it locally and triggers a sync.
     */
    @JvmStatic
    fun trackAppLaunch() {
        TaskRunner.execute { recordLaunchTime() }
        // The preference gates only the stored record and the sync; the launch time above is
        // logged either way.
        if (!BaseHmePref.getInstance().isAppLaunchAnalyticsEnabled()) return

        Completable.fromAction { insertLaunchRecord() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    // The sync starts after the insert completes, so the new row is part of the
                    // unsynced query; if the insert errors, no sync is started from here.
                    AppLaunchSyncer.getInstance().request(true)
                }
            })
    }

    private fun recordLaunchTime() {
        // Logs the local time of day from getTimeInMinutes together with the device time zone id.
        EventLogger.logEventWithState(
            "HmeAppLaunch",
            DateUtils2.getTimeInMinutes(DateUtils2.getCalendar()).toString(),
            TimeZone.getDefault().id
        )
        CrashReporter.logAppLaunch(System.currentTimeMillis())
    }

    private fun insertLaunchRecord() {
        val app = ObvivioApp.getInstance()
        val appPreferences = app.getProfile()
        val appLaunchModel = AppLaunchModel(
            timestamp = System.currentTimeMillis(),
            appVersion = BaseUtils.getAppVersion(app).toString(),
            userId = appPreferences.userId,
            preAuthKey = AppUtils2.getPreAuthKey()
        )
        HmeAnalyticsDatabase.getInstance().appLaunchDao().insert(appLaunchModel)
    }

    /**
     * Sends a single app launch event. Returns true on success.
     */
    private fun trackLaunch(appLaunchModel: AppLaunchModel): Boolean {
        return BaseHmeAnalyticsHelper.trackEvent(
            HmeAppEvents.LAUNCH,
            buildLaunchParams(appLaunchModel)
        )
    }

    /**
     * Sends a single launch event and marks it as synced if successful.
     */
    fun syncLaunchEvent(appLaunchDao: AppLaunchDao, appLaunchModel: AppLaunchModel): Completable {
        // trackLaunch runs only when the Completable is subscribed; a false result still completes
        // normally, so a failed send is no error and leaves the row unsynced for a later run.
        return Single.fromCallable { trackLaunch(appLaunchModel) }
            .doOnSuccess { success -> markSyncedAndUpdate(appLaunchModel, appLaunchDao, success) }
            .ignoreElement()
    }

    private fun markSyncedAndUpdate(appLaunchModel: AppLaunchModel, appLaunchDao: AppLaunchDao, success: Boolean) {
        if (success) {
            // The passed model is changed in place before update, so the DAO writes the row with
            // isSynced set.
            appLaunchModel.isSynced = true
            appLaunchDao.update(appLaunchModel)
        }
    }

    private fun buildLaunchParams(model: AppLaunchModel): Map<String, Any?> {
        // Six entries are put, matching the capacity passed to create.
        return MapBuilder.create(6)
            .put(ParamKeys.EVENT_ID, model.id)
            .put(ParamKeys.USER_ID, model.userId)
            .put(ParamKeys.PRE_AUTH_KEY, model.preAuthKey)
            .put(ParamKeys.LAUNCH_TS, model.timestamp)
            .put(ParamKeys.PLATFORM, HmeAppEvents.PLATFORM_ANDROID)
            .put(ParamKeys.APP_VERSION, model.appVersion)
            .build()
    }

    // region Event names and param keys

    private object HmeAppEvents {
        const val LAUNCH = "user_app_launch"

        const val PLATFORM_ANDROID = "android"
    }

    private object ParamKeys {
        const val EVENT_ID = "event_id"
        const val USER_ID = "user_id"
        const val PRE_AUTH_KEY = "pre_auth_key"
        const val LAUNCH_TS = "launch_ts"
        const val PLATFORM = "platform"
        const val APP_VERSION = "app_version"
    }

    // endregion
}
