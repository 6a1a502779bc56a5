package com.obvivio.basic.coach_profile.presentation.view

import android.app.Activity
import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ExpertConnectUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** On the newer coach profile, a tap on the coach's photo opens it full screen; its close button ends it. */
@RunWith(RobolectricTestRunner::class)
class ShowImageInFullScreenTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun cleanUp() {
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("ira.pic"))
        LocalBackend.shared().store.setting("coach_profiles").remove("58")
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    private fun find(view: View): CoachImageComponent? = view as? CoachImageComponent
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun coachPhotoOpensFullScreen() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.pic.${System.nanoTime()}@example.com", true)
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("expert_id", 58); put("name", "ira das"); put("email", "ira.pic"); put("expert_type_key", "dietitian")
        })
        server.store.setting("coach_profiles").add("58", JsonParser.parseString("""
            {"order": ["profile_pic_section"],
             "profile_pic_section": {"profile_pic": {"pic": "https://img.example/ira.jpg"},
                                     "coach_info": {"name": "Ira Das", "designation": "Dietitian", "experience": "5 years"}}}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelriNexActivity.launch(host, ExpertConnectUtils.getExpertData(app, 58)!!, false, "", -1, false)
        val profile = StartRoute.open(shadowOf(host).nextStartedActivity) as WelriNexActivity
        assertTrue(StartRoute.describe(profile), StartRoute.waitFor { "Ira Das" in StartRoute.texts(profile) })
        find(profile.window.decorView)!!.getChildAt(0).performClick()

        val opened = shadowOf(profile).nextStartedActivity
        assertEquals("https://img.example/ira.jpg", opened?.getStringExtra("image_url"))
        val viewer = StartRoute.open(opened) as ShowImageInFullScreen
        viewer.binding.imageButton.performClick()
        assertTrue(viewer.isFinishing)
    }
}
