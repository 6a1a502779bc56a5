package com.obvivio.gardelin

import android.app.Activity
import android.view.View
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.AttachmentOptionsDialog
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.fa.FaPreference
import com.obvivio.gardelin.presentation.GardeLinActivity
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Photo tagging (GardeLin): with it on, the coach chat's composer offers a camera button, which opens the photo tagging
 * screen; a user who hasn't seen its intro gets the intro, whose got-it button opens the sheet to add a photo (camera or
 * gallery).
 */
@RunWith(RobolectricTestRunner::class)
class GardeLinTest {

    private val app get() = ObvivioApp.getInstance()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        setPhotoTagging(false)
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    /** The feature flag as the availability fetch stores it (both the chat's and the screen's holders of "fa_preference"). */
    private fun setPhotoTagging(on: Boolean) {
        FaPreference.instance.getEditor().putBoolean("photo_tagging", on).commit()
        FeatureFlagPreferences.getInstance().editor().putBoolean("photo_tagging", on).commit()
    }

    @Test
    fun theChatsCameraButtonOpensPhotoTaggingWithItsIntro() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "gardelin-${System.nanoTime()}@example.com", registered = true)
        setPhotoTagging(true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChannelActivity.start(host, "coach_tab", null) // as the coach tab's chat button opens it
        val chat = StartRoute.open(shadowOf(host).nextStartedActivity)
        assertTrue(StartRoute.waitFor(5_000) { chat.findViewById<MessageListView>(R.id.messageList).visibility == View.VISIBLE })

        val camera = chat.findViewById<MessageComposerView>(R.id.messageComposer).findViewById<View>(R.id.threeIconsFirst)
        assertTrue(StartRoute.waitFor(2_000) { camera.isShown })
        camera.performClick()
        var next: android.content.Intent? = null
        assertTrue(StartRoute.waitFor(3_000) { next = StartRoute.startedIntents().lastOrNull { it.component?.className == GardeLinActivity::class.java.name } ?: next; next != null })

        val tagging = StartRoute.open(next!!) as GardeLinActivity
        assertTrue(StartRoute.describe(tagging), StartRoute.waitFor { app.getString(R.string.onboardingTitle) in StartRoute.texts(tagging) })
        tagging.findViewById<View>(R.id.btnGotIt).performClick()
        assertTrue(StartRoute.waitFor(5_000) { tagging.supportFragmentManager.fragments.any { it is AttachmentOptionsDialog } })
    }
}
