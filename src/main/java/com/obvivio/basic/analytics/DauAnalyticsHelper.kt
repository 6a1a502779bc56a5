package com.obvivio.basic.analytics

import androidx.compose.runtime.internal.StabilityInferred
import applaunch.AppLaunchDao
import applaunch.AppLaunchModel
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.AppPreferences as BaseProfile
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.analytics.data.HmeAnalyticsDatabase
import io.reactivex.Completable
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as BaseCompletableObserver
import viewutils.TaskRunner
import java.util.TimeZone

@StabilityInferred(parameters = 1)
object DauAnalyticsHelper {
    /**
     * Records an app launch: logs the launch event with the current time in minutes and the
     * time zone, and, if enabled, stores the launch in the local database and then triggers
     * the sync of stored launches.
     */
    @JvmStatic
    fun onAppLaunch() {
        // The launch event and timestamp are handled in this block regardless of the DAU tracking
        // flag checked below.
        TaskRunner.execute {
            val timeInMins =
                CalendarProvider.getTimeInMinutes(CalendarProvider.getCalendar()).toString()
            Analytics.sendEvent(
                "HmeAppLaunch",
                timeInMins,
                TimeZone.getDefault().id
            )

            ErrorLogger.saveTimestamp(System.currentTimeMillis())
        }

        val hmePref = BaseHmePref.getInstance()
        // Without DAU tracking, no launch is stored and no sync is started.
        if (!hmePref.isAppLaunchAnalyticsEnabled()) {
            return
        }

        // The database insert runs inside the Completable, so it executes on the subscribeOn
        // scheduler rather than the caller's thread.
        Completable.fromAction { recordAppLaunch() }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BaseCompletableObserver() {
                override fun onComplete() {
                    super.onComplete()
                    // The sync starts only after the insert completes, so the new launch is in the
                    // list it reads.
                    AppLaunchSyncApiController.getInstance().requestApiCall(true)
                }
            })
    }

    /**
     * Records an app launch event in the local database.
     */
    private fun recordAppLaunch() {
        val app = ObvivioApp.getInstance()
        val profile: BaseProfile = app.getProfile()

        val appLaunch = AppLaunchModel(
            timestamp = System.currentTimeMillis(),
            appVersion = BaseUtils.getAppVersion(app).toString(),
            userId = profile.userId,
            preAuthKey = BaseUtils.getPreAuthKey()
        )

        HmeAnalyticsDatabase.getInstance().appLaunchDao().insert(appLaunch)
    }

    /**
     * Returns an already completed [Completable]; the given launch is not sent anywhere.
     */
    fun syncAppLaunch(
        appLaunchDao: AppLaunchDao, appLaunchModel: AppLaunchModel
    ): Completable {
        // The DAO is not touched, so stored launches are not removed here.
        return Completable.complete()
    }
}
