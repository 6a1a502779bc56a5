package com.obvivio.basic.utils

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.direct_conversion.DirectConversionPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile extras a signed-in user saved come back through the app's fetch of them (as on another install). */
@RunWith(RobolectricTestRunner::class)
class ProfileExtrasFetchTest {

    @After
    fun reset() {
        ProfileExtrasPref.getInstance().clear()
        DirectConversionPreferences.getInstance().clear() // (kept for the process)
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun savedExtrasComeBackThroughTheFetch() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "profile.extras.${System.nanoTime()}@example.com", registered = true)
        val pref = ProfileExtrasPref.getInstance()
        ProfileExtrasHelper.saveProfileExtras(pref, ProfileExtrasFormBuilder().setUserBio("Swimmer r68").setCuisines("[\"goan\"]"))
            .blockingAwait()
        pref.clear()

        ApplicationProvider.getApplicationContext<ObvivioApp>().fetchProfileExtras()
        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor { pref.isProfileExtrasFetched })
        assertEquals("Swimmer r68", pref.userBio)
        assertEquals("[\"goan\"]", pref.checkedCuisines)
    }

    @Test
    fun aDirectTargetSegmentFetchesTheSegmentInfo() {
        val server = StartRoute.prepare()
        val email = "profile.segment.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.findUser(email)!!.extras.add("data", JsonObject().apply { addProperty("target_segment", "direct") })

        ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance()).blockingAwait()
        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor { DirectConversionPreferences.getInstance().getTargetSegmentInfoJson() != null })
    }
}
