package com.obvivio.trackers.handWash

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.utils.DateUtils2
import com.obvivio.fa.FaPreference
import com.obvivio.trackers.handWash.data.HandWashLogRepository
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import handwashapi.HandWashSyncResponse
import handwashapi.HandWashTrackerApi
import handwashpreference.HandWashTrackerPreference
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HandWashTrackerDatabaseTest {

    @Test
    fun aDaysLogIsReadBackByItsDayAndADeletedOneKeepsItsState() = Executors.newSingleThreadExecutor().submit {
        // Room refuses queries on the main thread, as the tracker's callers run on workers.
        val db = HandWashTrackerDatabase.create()
        val day = Calendar.getInstance().apply { set(2031, Calendar.MARCH, 10, 9, 30) }
        val dayBefore = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        val sql = "INSERT INTO hand_wash_tracker_log (is_synced, local_id, entry_time, device_id, is_deleted, tracker_for_date, count) VALUES (0, ?, ?, 'dev', ?, ?, ?)"
        val store = db.openHelper.writableDatabase
        store.execSQL(sql, arrayOf(UUID.randomUUID().toString(), dayBefore.timeInMillis, 1, dayBefore.timeInMillis, 4))
        store.execSQL(sql, arrayOf(UUID.randomUUID().toString(), day.timeInMillis, 0, day.timeInMillis, 6))

        val dao = db.handWashDao()
        val log = dao.getLogBetween(DateUtils2.getStartOfDay(day.time), DateUtils2.getEndOfDay(day.time)!!)!!
        assertEquals(6, log.getEffectiveCount())
        val earlier = dao.getLogBetween(DateUtils2.getStartOfDay(dayBefore.time), DateUtils2.getEndOfDay(dayBefore.time)!!)!!
        assertTrue(earlier.isDeletedState())
        assertEquals(0, earlier.getEffectiveCount())
        assertEquals(listOf(4, 6), dao.getLogsBetween(DateUtils2.getStartOfDay(dayBefore.time), DateUtils2.getEndOfDay(day.time)!!).map { it.count })
        val after = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        assertNull(dao.getLogBetween(DateUtils2.getStartOfDay(after.time), DateUtils2.getEndOfDay(after.time)!!))
        db.close()
    }.get().let { }

    @Test
    fun aCountSavedWhileItsDayIsSyncingStaysForTheNextSync() = Executors.newSingleThreadExecutor().submit {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val db = HandWashTrackerDatabase.create()
        val day = Calendar.getInstance().apply { set(2031, Calendar.APRIL, 20, 8, 0) }
        lateinit var repository: HandWashLogRepository
        // The server answers after the user has saved a new count for the day it was sent.
        val api = object : HandWashTrackerApi {
            override fun syncLogs(batch: HandWashSyncResponse): Single<HandWashSyncResponse> = Single.fromCallable {
                Thread.sleep(5) // (the new count is saved at a later time than the one sent)
                repository.saveForDate(day, 5, false).blockingAwait()
                HandWashSyncResponse("2031-04-20", batch.sets)
            }
        }
        repository = HandWashLogRepository(FaPreference(app), HandWashTrackerPreference(app), db, api)
        repository.saveForDate(day, 3, false).blockingAwait()

        repository.syncLogs().blockingGet()
        val log = repository.getLogForDate(day)!!
        assertEquals(5, log.count)
        assertFalse(log.synced)
        db.close()
    }.get().let { }
}
