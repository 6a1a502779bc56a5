/*
 * Uploads locally stored activity logs that are not yet synced, then applies the server's verdict
 * to the local table. `doRequest` reads the unsynced rows and sends copies through
 * `StreakRepository.logUserActivity`. Responses reaching the observer added in `init` then update
 * the same `StreaksDatabase` table. Saved and today entries are marked synced and written back,
 * and discarded entries are reported to `CrashReporter` and deleted. When anything was marked
 * synced and streaks are enabled, milestones are fetched again in the background.
 */
package com.obvivio.basic.streaks

import com.obvivio.base.rx.BaseApiRequest
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.UserActivityLogEntity
import com.obvivio.basic.streaks.model.UserActivityLogResponse
import com.obvivio.basic.streaks.model.UserActvityData
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Observer
import json.GsonProvider
import retrofit2.Response

/**
 * One shared instance exists through the companion, so the response observer is registered only
 * once.
 */
class ActivityLogSyncer : BaseApiRequest<Boolean, Response<UserActivityLogResponse>>(5000) {

    init {
        addListener(object : DefaultApiObserver<Response<UserActivityLogResponse>>() {
            override fun onNext(response: Response<UserActivityLogResponse>) {
                // Failed responses and empty bodies change nothing, so the logs stay unsynced and
                // are picked up by the next request.
                if (response.isSuccessful) {
                    response.body()?.let { userActivityLogResponse ->
                        val userActivityLogDao = StreaksDatabase.getInstance().userActivityLogDao()

                        // Set only by saved or today entries; discarded entries alone never
                        // trigger the milestone refresh.
                        var synced = false
                        // Gson can leave these non-null list fields null when a key is missing,
                        // which is why `isNullOrEmpty` is used.
                        userActivityLogResponse.saved.let {
                            if (!it.isNullOrEmpty()) {
                                synced = true
                                markSynced(it)
                                // Room's `@Update` matches rows by the `log_date` primary key, so
                                // only entries whose date already exists locally are changed.
                                userActivityLogDao.update(it)
                            }
                        }

                        val currentDate = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar())
                        userActivityLogResponse.discarded.let {
                            if (!it.isNullOrEmpty()) {
                                // Any serialization or reporting error is swallowed so the delete
                                // below still runs.
                                try {
                                    val data = GsonProvider.getInstance().toJson(it)
                                    CrashReporter.recordException(Exception("discarded for $currentDate : ${it.size} : $data"), true)
                                } catch (e: Exception) {
                                }
                                userActivityLogDao.delete(it)
                            }
                        }

                        userActivityLogResponse.today.let {
                            if (!it.isNullOrEmpty()) {
                                synced = true
                                try {
                                    val data = GsonProvider.getInstance().toJson(it)
                                    CrashReporter.logMessage("today data for $currentDate : ${it.size} : $data")
                                } catch (e: Exception) {
                                }
                                // Flags must be set before the update, since the update writes the
                                // entity's current `isSynced` into `is_synced`.
                                markSynced(it)
                                userActivityLogDao.update(it)
                            }
                        }

                        val app = ObvivioApp.getInstance()

                        // Refresh milestones once the server has accepted new activity
                        if (synced) {
                            // The fetch result is dropped by an empty adapter; `fetchMilestones`
                            // is only called here for its side effects.
                            if (StreaksPreference.getInstance(app!!).isStreaksEnabled()) {
                                StreakRepository
                                    .fetchMilestones(2000L)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe(object : SingleObserverAdapter<MilestoneResponse?>() {})
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Mutates the given entities in place; nothing is persisted until the DAO update that follows.
     */
    private fun markSynced(userActivityLogEntities: List<UserActivityLogEntity>) {
        userActivityLogEntities.forEach { it.isSynced = true }
    }

    override fun doRequest(input: Boolean?, networkObserver: Observer<Response<UserActivityLogResponse>>) {
        val userActivityLogDao = StreaksDatabase.getInstance().userActivityLogDao()

        val unsyncedLogs = userActivityLogDao.getUnsyncedLogs()
        // With nothing unsynced, the observer completes without any `onNext`, so the response
        // handler never runs.
        if (unsyncedLogs.isEmpty()) {
            networkObserver.onComplete()
            return
        }

        // Each copy carries the date, activity and time. Because `isSynced` is `@Transient`, Gson
        // leaves it out of the upload body.
        val requestData = unsyncedLogs.map {
            UserActivityLogEntity(it.logDate, it.activity, it.logTime, false)
        }

        StreakRepository
            .logUserActivity(UserActvityData(requestData))
            .compose(rxutils.RxUtils.ioTransformer())
            .subscribe(networkObserver)
    }

    /**
     * Names the log uploaders and the food sync use: each asks for an upload of the unsynced
     * activity logs, like [request] with the same input (debounced; nothing is sent when every
     * log is synced already).
     */
    fun sync(input: Boolean) = request(input)

    /**
     * Does exactly what `sync` does, forwarding the flag to `request`.
     */
    fun setSyncRequired(input: Boolean) = request(input)

    companion object {
        // `lazy` over the holder object creates the instance on first access and shares it
        // afterwards.
        val instance: ActivityLogSyncer by lazy { SingletonHolder.instance }
    }

    private object SingletonHolder {
        val instance = ActivityLogSyncer()
    }
}
