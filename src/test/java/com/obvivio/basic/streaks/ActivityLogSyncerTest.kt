package com.obvivio.basic.streaks

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.WaterLogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WaterLogUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import kotlin.concurrent.thread

/** A signed-in user's activity of the day (a glass of water): uploaded by the streaks' log syncer, then marked synced. */
@RunWith(RobolectricTestRunner::class)
class ActivityLogSyncerTest {

    @After
    fun logOut() {
        ObvivioApp.getInstance().contentResolver.delete(WaterLogProvider.waterLogsUri, null, null) // (the water log is process-wide)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aLoggedActivityIsUploadedAndStandsSynced() {
        val server = StartRoute.prepare()
        // StreakRepository keeps the REST client it first made for the process: an earlier test's pointed at its own host
        val api = StreakRepository::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }.get(null)
        api.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(api, BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(Class.forName(StreakRepository::class.java.name + "\$StreakApi")))
        // The syncer is kept for the process too, and holds further requests until its last one answers: an earlier
        // test's request went with that test's looper.
        val syncer = ActivityLogSyncer::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        syncer.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(syncer, ActivityLogSyncer())
        StartRoute.signIn(StartRoute.newUserStart(), server, "activity-log-${System.nanoTime()}@example.com", registered = true)
        // The streaks database is process-wide (one row a day): emptied as on a new install, off the main thread as Room asks.
        val dao = StreaksDatabase.getInstance().userActivityLogDao()
        thread { dao.deleteAll() }.join()
        fun unsynced() = ArrayList<String>().also { out -> thread { dao.getUnsyncedLogs().forEach { out.add(it.activity) } }.join() }

        WaterLogUtils.createOrUpdateWaterEntry(250, Calendar.getInstance(), ObvivioApp.getInstance().contentResolver, false)
        assertTrue(StartRoute.waitFor(5_000) { unsynced() == listOf("water") })
        ActivityLogSyncer.instance.request(false)

        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor { server.log.any { it.contains("user_activity/first") } })
        assertTrue(StartRoute.waitFor { unsynced().isEmpty() })
    }
}
