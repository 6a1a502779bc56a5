package com.obvivio.basic.expert_selection.common

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.User
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An expert's assignment fetches the feature availability again, though today's was fetched already. */
@RunWith(RobolectricTestRunner::class)
class AssignExpertTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun signOut() {
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun assigningAnExpertRefreshesTheFeatures() {
        val server = StartRoute.prepare()
        app.getProfile().setApiKey("key").commit()
        LastSyncPreference.getInstance().markFeatureAvailabilityFetched()
        val before = server.log.size
        User.assignExpert("asha.bio").blockingGet()
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) {
            server.log.drop(before).any { it.startsWith("GET /api/v1/features/availabilities") }
        })
    }
}
