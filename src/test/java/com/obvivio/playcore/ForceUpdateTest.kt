package com.obvivio.playcore

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.gcm.service.MyFcmListenerService
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.LocalUtils
import gcm.GcmHandlerExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A push asks versions below 640 to update (this one is 639): for the signed-in user the launcher then opens the
 * forced-update screen instead of the dashboard; its update button opens the app's store page, back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    /** The update flag's store is process-wide: later tests start without it. */
    @After
    fun clear() {
        LocalUtils.instance.setForceUpdateApp(false).commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anUnsupportedVersionOpensTheForcedUpdate() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "force-update@example.com", registered = true)
        // The app registers the push handlers on its deferred start thread; as it does. The push is for versions below 640.
        GcmHandlerExecutor.registerAllHandlers()
        Robolectric.buildService(MyFcmListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("123@fcm.googleapis.com").setMessageId("m-force-update")
                .addData("action", "force_update_app").addData("vc", "640").addData("vc_qualifier", "below").build()
        )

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
