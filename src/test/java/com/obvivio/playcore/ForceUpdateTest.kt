package com.obvivio.playcore

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.KillSwitchPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.feature_availability.FeatureAvailabilityUtils
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The server's kill switch no longer supports this version (639): once the signed-in app has fetched it, the launcher
 * opens the forced-update screen instead of the dashboard; its update button opens the app's store page.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    private var server: LocalBackend? = null

    /** The stand-in's flags, the kill switch store and the update flag are process-wide: later tests start without them. */
    @After
    fun clear() {
        server?.store?.setting("feature_flags")?.remove("supported_min_version")
        KillSwitchPreference.getInstance().remove("supported_min_version")
        LocalUtils.instance.setForceUpdateApp(false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anUnsupportedVersionOpensTheForcedUpdate() {
        val server = StartRoute.prepare().also { server = it }
        StartRoute.signIn(StartRoute.newUserStart(), server, "force-update@example.com", registered = true)
        server.store.setting("feature_flags").addProperty("supported_min_version", 640)
        // the signed-in app's daily kill switch fetch (FeatureAvailabilityUtils.syncForToday)
        assertTrue(FeatureAvailabilityUtils.getKillSwitchData().blockingGet().first)

        val reached = StartRoute.signedInStart()
        assertTrue("reached: $reached", reached is ForceUpdateApkActivity)
        val screen = reached as ForceUpdateApkActivity

        StartRoute.startedIntents()
        val update = ArrayList<View>().also {
            screen.window.decorView.findViewsWithText(it, screen.getString(R.string.update), View.FIND_VIEWS_WITH_TEXT)
        }.filterIsInstance<Button>().single()
        update.performClick()
        val store = shadowOf(ApplicationProvider.getApplicationContext<ObvivioApp>()).nextStartedActivity
            ?: shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${screen.packageName}", store.dataString)

        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
