package com.obvivio.trackers.handWash

import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.handWash.data.database.HandWashTrackerDatabase
import org.junit.Assert.assertEquals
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
}
