package com.obvivio.basic.expert_selection.common

import android.app.Activity
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.MeTabUserActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** On another user's public profile page, a tap on the photo opens it full screen under the user's name; close ends it. */
@RunWith(RobolectricTestRunner::class)
class ViewProfileImageActivityTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("public_profiles").remove("4343")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun profilePhotoOpensFullScreen() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "profile.photo-${System.nanoTime()}@example.com", true)
        server.store.setting("public_profiles").add("4343", JsonParser.parseString("""
            {"display_name": "ravi kumar", "profile_pic": "https://img.example/ravi.jpg", "points": {"points_total": 40}}
        """.trimIndent()))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeTabUserActivity.start(host, 4343, "leaderboard")
        val page = StartRoute.open(shadowOf(host).nextStartedActivity) as MeTabUserActivity
        assertTrue(StartRoute.describe(page), StartRoute.waitFor { "Ravi Kumar" in StartRoute.texts(page) })
        page.binding.headerBinding.ivProfile.performClick()

        val viewer = StartRoute.open(shadowOf(page).nextStartedActivity) as ViewProfileImageActivity
        assertTrue(StartRoute.describe(viewer), "ravi kumar" in StartRoute.texts(viewer))
        viewer.binding.closeButton.performClick()
        assertTrue(viewer.isFinishing)
    }
}
