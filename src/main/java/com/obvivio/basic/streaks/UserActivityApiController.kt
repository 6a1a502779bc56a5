/*
 * Uploads unsynced user activity logs from the streaks database and reconciles the local table
 * with the server's answer. uploadUnsyncedLogs posts fresh copies of the pending logs, and the
 * observer set in init handles the response. It marks saved and today entries as synced and
 * updates them, and it reports and deletes discarded entries. When any entries were synced and
 * StreaksPreference asks for a refresh, it reloads milestones after a two-second delay. Callers
 * reach it through the lazily built INSTANCE singleton.
 */
package com.obvivio.basic.streaks

import com.obvivio.base.rx.ApiController as BaseApiController
import com.obvivio.base.rx.ListCallbackObserver
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.UserActivityLogEntity
import com.obvivio.basic.streaks.model.UserActivityLogResponse
import com.obvivio.basic.streaks.model.UserActvityData
import com.obvivio.basic.utils.ObvivioUtils

import io.reactivex.Observer

import json.JsonMapper

import retrofit2.Response

import rxutils.RxSchedulers

import schedulers.IoScheduler

class UserActivityApiController :
    BaseApiController<Boolean, Response<UserActivityLogResponse>>(5000L) {

    init {
        setObserver(object : ListCallbackObserver<Response<UserActivityLogResponse>>() {
            override fun onNext(response: Response<UserActivityLogResponse>) {
                // Failed responses change nothing, so those rows stay unsynced and are returned
                // again by the next getUnsyncedLogs query.
                if (response.isSuccessful.not()) {
                    return
                }

                val body = response.body() ?: return

                val dao = StreaksDatabase.getInstance().userActivityLogDao()

                // Remembers that saved entries were marked, so an empty today list can still go on
                // to the milestone check.
                var syncUpdated = false
                //Saved success data
                body.saved.let {
                    if (it.isNotEmpty()) {
                        syncUpdated = true
                        it.markLogsSynced()
                        dao.update(it)
                    }
                }

                //Deleted failed data
                body.discarded.let {
                    if (it.isNotEmpty()) {
                        // The report is wrapped so that a failure building or logging the message
                        // cannot skip the delete below.
                        try {
                            val message = "discarded for ${
                                ObvivioUtils.getStorageDateStringFromDate(CalendarProvider.getCalendar())
                            } : ${it.size} : ${
                                JsonMapper.get().toJson(it)
                            }"
                            ErrorLogger.logException(Exception(message))
                        } catch (e: Exception) {
                        }
                        // Discarded entries are removed locally instead of being kept for another
                        // upload.
                        dao.delete(it)
                    }
                }

                //Updated server synced data
                body.today.let {
                    if (it.isNotEmpty()) {
                        try {
                            val message = "today data for ${
                                ObvivioUtils.getStorageDateStringFromDate(CalendarProvider.getCalendar())
                            } : ${it.size} : ${
                                JsonMapper.get().toJson(it)
                            }"
                            ErrorLogger.logMessage(message)
                        } catch (e: Exception) {
                        }
                        it.markLogsSynced()
                        dao.update(it)
                    } else if (!syncUpdated) {
                        // Nothing saved and nothing in today means no synced change, so handling
                        // stops here; a response with only discarded entries ends at this point.
                        return
                    }
                }

                // The milestone reload runs only when the preference reports that milestones need
                // refreshing.
                val skipMilestoneCheck =
                    StreaksPreference.getInstance(ObvivioApp.getInstance()).shouldRefreshMilestones().not()
                if (skipMilestoneCheck) {
                    return
                }

                // The 2000 ms delay holds back the milestone response before it is cached and
                // announced.
                StreaksApi.loadStreaks(2000L)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(IoScheduler.get())
                    .subscribe(object : RxSingleObserver<MilestoneResponse>() {})
            }
        })
    }

    /**
     * Mutates the entities in place so the same list can be passed straight to dao.update.
     */
    private fun List<UserActivityLogEntity>.markLogsSynced() {
        forEach {
            it.isSynced = true
        }
    }

    override fun uploadUnsyncedLogs(
        callTime: Boolean,
        networkObserver: Observer<Response<UserActivityLogResponse>>
    ) {
        val db = StreaksDatabase.getInstance()
        val dao = db.userActivityLogDao()

        var logsToSync = dao.getUnsyncedLogs()

        // With nothing pending, the observer is completed at once and no request is made.
        if (logsToSync.isEmpty()) {
            networkObserver.onComplete()
            return
        }

        // Each copy is built from logDate, activity and logTime only, with isSynced false; any
        // other constructor fields take their defaults.
        logsToSync = logsToSync.map {
            UserActivityLogEntity(
                logDate = it.logDate,
                activity = it.activity,
                logTime = it.logTime,
                isSynced = false
            )
        }

        val body = UserActvityData(logsToSync)

        // The response goes to the networkObserver supplied by the base controller, on the
        // schedulers RxSchedulers applies.
        StreaksApi.postUserActivity(body)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(networkObserver)
    }

    companion object {

        private val instanceLazy = lazy { InstanceHolder.instance }

        val INSTANCE: UserActivityApiController
            get() = instanceLazy.value

        /**
         * The holder object delays building the controller, and with it the observer registration
         * in init, until INSTANCE is first read.
         */
        private object InstanceHolder {
            val instance = UserActivityApiController()
        }
    }
}
