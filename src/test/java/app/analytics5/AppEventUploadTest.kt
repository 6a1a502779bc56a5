package app.analytics5

import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.analyticsapi.local.AnalyticsDatabase
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** A signed-in user's app event: stored, sent to the server's data ingestor, and marked synced once it took it. */
@RunWith(RobolectricTestRunner::class)
class AppEventUploadTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun reset() {
        thread { AnalyticsDatabase.clearDatabase(app) }.join() // Room refuses the main thread
        FeatureFlagPreferences.getInstance().source.prefs.edit().remove("is_caching_analytics_enabled").commit()
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTrackedEventIsSentAndMarkedSynced() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "app-events-${System.nanoTime()}@example.com", registered = true)
        FeatureFlagPreferences.getInstance().source.prefs.edit().putBoolean("is_caching_analytics_enabled", true).commit()
        val name = "upload_popup_${System.nanoTime()}"
        AppEventTracker.trackPopup("hmein://activity/MeTabActivity", name)

        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor {
            server.store.getRecords("ingested_events").any { it.toString().contains(name) }
        })
        val dao = AnalyticsDatabase.getDatabase(app).analyticsDao()
        fun unsynced() = ArrayList<String>().also { out -> thread { dao.getUnsynced().forEach { out.add(it.data.orEmpty()) } }.join() }
        assertTrue(StartRoute.waitFor { unsynced().none { it.contains(name) } })
    }
}
