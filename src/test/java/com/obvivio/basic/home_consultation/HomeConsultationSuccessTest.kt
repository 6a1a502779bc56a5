package com.obvivio.basic.home_consultation

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.home_consultation.view.HomeConsultationSuccessActivity
import com.obvivio.basic.start.StartRoute
import app.navigation3.AuthGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * The booked home consultation's confirmation: reached through the app's class link with the slot's text, its
 * animation plays and then reveals the slot; its close button leaves for the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConsultationSuccessTest {

    @Test
    fun animationRevealsTheBookedSlotAndCloseLeavesForTheDashboard() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = AuthGate.createDeepLinkIntent(app, "HomeConsultationSuccessActivity")
        assertNotNull(intent)
        intent!!.putExtra("slot_data_text", "Tue, 16 Dec, 10:30 AM")
        StartRoute.startedIntents()
        val screen = Robolectric.buildActivity(HomeConsultationSuccessActivity::class.java, intent).setup().visible().get()

        val slot = screen.findViewById<TextView>(R.id.tv_consultation_slot)
        // The window manager shows the app's window (Robolectric's stays hidden from the view tree, and the
        // animation plays only in a shown window).
        val root = screen.window.decorView.parent
        ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        assertTrue(StartRoute.waitFor(10_000) { slot.visibility == View.VISIBLE })
        assertEquals("Tue, 16 Dec, 10:30 AM", slot.text.toString())

        screen.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(screen.isFinishing)
        val next = StartRoute.startedIntents().lastOrNull { it.component != null }
        assertNotNull(next)
        assertTrue(next!!.component!!.className, next.component!!.className.endsWith("DashboardActivity"))
    }
}
