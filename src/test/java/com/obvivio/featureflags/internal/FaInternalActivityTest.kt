package com.obvivio.featureflags.internal

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feature-flag screen opens from its link and lists the flags with their default groups. The list is read from
 * the screen's view model (what its list draws), not from Compose's texts, which an earlier test's frame clock may
 * keep from redrawing in a combined run.
 */
@RunWith(RobolectricTestRunner::class)
class FaInternalActivityTest {

    /** The stored flag values the screen reads over its defaults: none, before and after. */
    @Before
    @After
    fun clearStoredFlags() {
        FeatureFlagPreferences.getInstance().prefs.edit().clear().commit()
    }

    @Test
    fun linkOpensTheFlagList() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/FaInternalActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(FaInternalActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(FaInternalActivity::class.java, next).setup().get()
        val flags = ViewModelProvider(activity)[FaInternalViewModel::class.java]
        // the list's flow runs while someone collects it (as the screen's list does once Compose runs its effects)
        activity.lifecycleScope.launch { flags.data.collect {} }
        fun keys() = flags.data.value.flatMap { node ->
            when (node) {
                is FaDataGroup -> listOf(node.parentKey) + node.children.map { it.first }
                is FaDataNoChild -> node.keys.map { it.first }
            }
        }
        assertTrue(keys().toString(), StartRoute.waitFor(30_000) { "rolling_log_enabled" in keys() })
        val rollingLog = flags.data.value.filterIsInstance<FaDataNoChild>().flatMap { it.keys } +
            flags.data.value.filterIsInstance<FaDataGroup>().flatMap { it.children }
        assertEquals(false, rollingLog.toMap()["rolling_log_enabled"])
        assertTrue(StartRoute.texts(activity).toString(), "Feature Flags" in StartRoute.texts(activity))
    }
}
