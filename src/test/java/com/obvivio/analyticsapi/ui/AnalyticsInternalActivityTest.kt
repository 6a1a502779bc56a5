package com.obvivio.analyticsapi.ui

import analytics.adapter.AnalyticsAdapter
import analyticsdata.AnalyticsEntity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.analytics5.AppEventTracker
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.analyticsapi.local.AnalyticsDatabase
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The internal analytics log opens from its link and lists the events the app stored, with analytics logging on. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsInternalActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @Before
    @After
    fun clearStoredEvents() {
        thread { AnalyticsDatabase.clearDatabase(app) }.join() // Room refuses the main thread
        FeatureFlagPreferences.getInstance().prefs.edit().remove("app_analytics_logging").commit()
        FeatureFlagPreferences.getInstance().source.prefs.edit().remove("is_caching_analytics_enabled").commit()
    }

    @Test
    fun linkListsTheStoredEvents() {
        // the screen's flag, and the kill switch's event caching (on unless the server's config turns it off)
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("app_analytics_logging", true).commit()
        FeatureFlagPreferences.getInstance().source.prefs.edit().putBoolean("is_caching_analytics_enabled", true).commit()
        AppEventTracker.trackPopup("hmein://activity/MeTabActivity", "me_tab_popup")
        val dao = AnalyticsDatabase.getDatabase(app).analyticsDao()
        assertTrue(StartRoute.waitFor(10_000) { runBlocking { dao.getPage(10, 0) }.isNotEmpty() })

        val link = Uri.parse("hmein://activity/AnalyticsInternalActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(AnalyticsInternalActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(AnalyticsInternalActivity::class.java, next).setup().get()
        val adapter = activity.binding.recyclerView.adapter as AnalyticsAdapter
        assertTrue(StartRoute.waitFor(20_000) { adapter.snapshot().items.isNotEmpty() })
        // the screens opened on the way log events of their own; the popup is among them
        val event = adapter.snapshot().items.single { it.type == "db_popup" }
        assertEquals("me_tab_popup", event.payload?.eventName)
        assertEquals("hmein://activity/MeTabActivity", event.payload?.data?.get("deeplink"))
    }

    @Test
    fun anEventWithNoDataIsListed() {
        FeatureFlagPreferences.getInstance().prefs.edit().putBoolean("app_analytics_logging", true).commit()
        thread { AnalyticsDatabase.getDatabase(app).analyticsDao().insert(AnalyticsEntity(1, null, "app_event")) }.join()

        val activity = Robolectric.buildActivity(AnalyticsInternalActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        assertTrue(StartRoute.waitFor(20_000) { list.childCount > 0 })
    }
}
