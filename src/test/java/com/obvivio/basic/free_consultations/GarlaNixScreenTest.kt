package com.obvivio.basic.free_consultations

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.v2.GarlaNixActivity
import com.obvivio.basic.start.StartRoute
import garlanix.GarlaNixFragment
import garlanix.GarlaNixPrefs
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The free consultation screen a bot popup opens (app boot, conversion type 100): it shows the free consultation
 * in its container, fetches the user's calls (the server holds none) and, no coach being allocated yet, says so
 * without a retry.
 */
@RunWith(RobolectricTestRunner::class)
class GarlaNixScreenTest {

    /** The free consultation store is a process-wide single, kept on the app it was first read on. */
    @Before
    @After
    fun clearStore() {
        GarlaNixPrefs::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // so is the coaches' sync time, which an earlier test's sync may have stored: no coach sync has run for this user
        com.obvivio.basic.utils.PrefUtil.instance().prefs.edit().remove("all_experts_last_sync_time").commit()
    }

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aNewUsersFreeConsultationIsFetchedAndWaitsForItsCoach() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "garlanix-${System.nanoTime()}@example.com", registered = true)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GarlaNixActivity.start(host, 100)
        val screen = StartRoute.open(shadowOf(host).nextStartedActivity) as FragmentActivity
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(StartRoute.describe(screen), fragment is GarlaNixFragment)
        val message = screen.findViewById<TextView>(R.id.resIdMessageText)
        val pending = screen.getString(R.string.fc_expert_allocation_pending)
        assertTrue(StartRoute.waitFor { message.text.toString() == pending && !GarlaNixPrefs.getInstance().isLastFetchStale })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.resIdActionButton).visibility)
        assertNull(GarlaNixPrefs.getInstance().upcomingConsultation)
    }
}
