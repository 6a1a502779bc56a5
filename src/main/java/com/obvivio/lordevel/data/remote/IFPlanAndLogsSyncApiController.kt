/*
 * Runs synchronously on the caller's thread: unless the user is signed in and online it returns a
 * false result at once, otherwise it blocks on one sync request, stores the plan and custom-log
 * arrays found in the response, then blocks again while local logs are uploaded. syncLogs writes
 * server ids back one log at a time and reports failures to CrashReporter instead of throwing.
 * Both parsing steps share one Gson instance, and getInstance caches a single controller.
 */
package com.obvivio.lordevel.data.remote

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateSerializer
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFPlanLogUtil
import app.fasting.data.IFLogSyncer
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserCustomFastingLogDao
import app.fasting.IFFastingPlanItem as FastingPlan
import app.fasting.PagedResponse
import valtaria.UserSyncRepository
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.rx2.rxSingle

/**
 * Fetches intermittent fasting plans and logs from the user sync API into the local db,
 * then pushes the locally stored custom fasting logs up to the server.
 */
class IFPlanAndLogsSyncApiController(
    private val baseProfile: AppPreferences,
    private val database: IFDatabase
) : RxApiCallHandler<Boolean, Any>() {
    /**
     * Dates are read with the device's default time zone when plan and log JSON is mapped to
     * objects.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(Date::class.java, DateSerializer(TimeZone.getDefault()))
    }.setLenient().create()

    companion object {
        private var instance: IFPlanAndLogsSyncApiController? = null

        @JvmStatic
        fun getInstance(): IFPlanAndLogsSyncApiController = instance ?: run {
            val component = BaseApplication.getInstance()
            IFPlanAndLogsSyncApiController(
                component.appPreferences()!!,
                IFDatabase.getDatabase(component)
            ).also { instance = it }
        }
    }

    /**
     * param is only echoed back as the first value of a successful result.
     */
    override fun executeApiCall(param: Boolean): ApiResult<Any> {
        if (!baseProfile.isSignedIn || !BaseUtils.isNetworkAvailable()) {
            return ApiResult(false, null)
        }

        // null when plans are already stored locally
        var sync: Boolean? = true

        val planDao = database.fastingPlanDao()
        // Any stored plan, even one, changes the request argument from true to null.
        if (planDao.countFastingPlans() > 0) {
            sync = null
        }
        val syncApi = UserSyncRepository()
        val response = syncApi.syncUserData(sync)
            .blockingGet() as PagedResponse

        // The first data map holding the key is used; if none does, orEmpty and the empty
        // JsonArray fallback make planList empty, so an empty list is inserted.
        val planMap =
            response.data.firstOrNull { it.containsKey("UserFastingPlans") }.orEmpty()
        //parsing fasting plans from network to local room entities
        val planList = (planMap["UserFastingPlans"] as JsonArray? ?: JsonArray())
            .map { gson.fromJson(it, FastingPlan::class.java) }
        planDao.insert(IFPlanLogUtil.toFastingPlans(planList))

        //parsing fasting logs from network to local room entities
        val customLogDao = database.customFastingLogDao()
        val logMap =
            response.data.firstOrNull { it.containsKey("UserCustomFastingLogs") }.orEmpty()
        val logList = logMap["UserCustomFastingLogs"] as JsonArray? ?: JsonArray()
        val userCustomFastingLogs =
            IFPlanLogUtil.parseCustomLogs(logList, gson)
        // Insert is skipped when parsing yields no logs.
        if (userCustomFastingLogs.isNotEmpty()) {
            customLogDao.insert(userCustomFastingLogs)
        }

        //syncing local custom fasting logs up to the server
        rxSingle {
            // rxSingle lets the suspend upload run here, and blockingGet makes this method wait
            // for it; the emitted true is discarded.
            val ifLogs = IFLogSyncer.fetchLogs(customLogDao)
            if (ifLogs.isNotEmpty()) {
                syncLogs(syncApi, customLogDao, ifLogs)
            }
            true
        }.blockingGet()

        return ApiResult(param, null)
    }

    private suspend fun syncLogs(
        ifSyncApi: UserSyncRepository,
        ifLogsDao: UserCustomFastingLogDao,
        logs: List<UserCustomFastingLog>
    ) {
        // All fetched logs go up in a single request.
        val request = IFPlanLogUtil.toFastingLogsModel(logs)
        try {
            //sync logs upto server and update the respective ids in local db
            val response = ifSyncApi.pushFastingLogs(request)
            // An empty response has no ids to write back.
            if (response.data.isEmpty()) {
                return
            }
            // Only the first data entry is read; each returned log passes its server id and
            // app-local id to syncLog, and the inner catch keeps one failure from stopping the
            // rest.
            response.data.firstOrNull()
                ?.userCustomFastingLogs?.forEach {
                    try {
                        IFLogSyncer.syncLog(ifLogsDao, it.id, it.appLocalId)
                    } catch (throwable: Throwable) {
                        CrashReporter.logException(throwable)
                    }
                }
        } catch (e: Exception) {
            // A failed push is only reported, so executeApiCall still returns success.
            CrashReporter.logException(e)
        }
    }
}
