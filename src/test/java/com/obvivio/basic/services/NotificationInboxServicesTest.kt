package com.obvivio.basic.services

import android.content.Intent
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.db.NotificationDao
import com.obvivio.basic.db.NotificationDbHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The push inbox's services, as the manifest declares them: a received push is stored with its payload and
 * receive time, unseen, and the user's response marks it seen.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationInboxServicesTest {

    private fun dao() = NotificationDao(NotificationDbHelper.getInstance(ObvivioApp.getInstance()).writableDatabase)

    @Before
    @After
    fun clear() {
        NotificationDbHelper.getInstance(ObvivioApp.getInstance()).writableDatabase.delete(NotificationDbHelper.TABLE_NAME, null, null)
    }

    @Test
    fun pushIsStoredThenMarkedSeen() {
        val app = ObvivioApp.getInstance()
        val push = Intent(app, InsertNewNotification::class.java).putExtra("id", "n-7").putExtra("title", "Drink water")
        Robolectric.buildIntentService(InsertNewNotification::class.java, push).create().handleIntent()

        val stored = dao().getNotification("n-7")
        assertNotNull(stored)
        assertTrue(stored.json, stored.json.contains("Drink water"))
        assertEquals(0, stored.seen)

        val response = Intent(app, NotificationUserResponseService::class.java).putExtra("id", "n-7")
        Robolectric.buildIntentService(NotificationUserResponseService::class.java, response).create().handleIntent()
        assertEquals(1, dao().getNotification("n-7").seen)
        assertEquals(1, dao().getAll().size)
    }
}
