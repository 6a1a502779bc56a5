package com.obvivio.basic.unified_coach_chat.presentation.view

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.GetStreamUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coach chat's header opens the channel's details: its members with their count, the user named as themself. */
@RunWith(RobolectricTestRunner::class)
class ChannelDetailActivityTest {

    private val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The chat client is process-wide: the chat user an earlier test connected is dropped, as the app's logout does. */
    @Before
    @After
    fun signOut() {
        app.getProfile().setApiKey(null).commit()
        GetStreamUtils.disconnectChatClient(app)
        StartRoute.waitFor(2_000) { GetStreamUtils.getInstance(app)?.getCurrentUser() == null }
    }

    @Test
    fun headerOpensTheChannelMembers() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach-members-${System.nanoTime()}@example.com", registered = true)
        app.getProfile().setName("Meera Iyer").commit()

        // As the coach tab's chat button opens the chat
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChannelActivity.start(host, "coach_tab", null)
        val chat = StartRoute.open(shadowOf(host).nextStartedActivity)
        val header = chat.findViewById<View>(R.id.messageListHeader)
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) { header.hasOnClickListeners() })
        header.performClick()

        val details = StartRoute.open(shadowOf(chat).nextStartedActivity) as ChannelDetailActivity
        assertTrue(StartRoute.describe(details), StartRoute.waitFor(5_000) { "Members count 1" in StartRoute.texts(details) })
        assertTrue(StartRoute.describe(details), details.getString(R.string.selfMemberLabel) in StartRoute.texts(details))
    }
}
