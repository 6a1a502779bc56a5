package com.obvivio.basic.comm_settings

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonParser
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Before
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.comm_settings.data.model.Channel
import com.obvivio.basic.comm_settings.data.model.CommunicationChannelData
import com.obvivio.basic.comm_settings.presentation.view.CommunicationChannelActivity
import com.obvivio.basic.comm_settings.presentation.view.CommunicationSettingActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Communication settings: a channel type's screen lists its channels; the list screen shows a signed-in user the
 * server's types, each opening its own screen, whose switch turns the type off at the server.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationSettingsTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun channelTypeScreenListsItsChannels() {
        // The app's REST clients keep the host they are first built with: the local stand-in's, before the list's fetch.
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val data = CommunicationChannelData(
            channelType = "push_notification",
            channels = listOf(Channel("Offers", "weekly", 11, true), Channel("Reminders", "daily", 12, false)),
            isAllCommunicationChannelEnabled = true,
        )
        val settings = Robolectric.buildActivity(CommunicationSettingActivity::class.java, CommunicationSettingActivity.createIntent(app)).setup().get()
        CommunicationChannelActivity.start(settings, data)
        val intent = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(CommunicationChannelActivity::class.java, intent).setup().get()
        assertEquals("push_notification", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)
    }

    @Test
    fun signedInUserSeesTheServersChannelTypesAndOpensOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "comms@example.com", registered = true)
        server.store.setting("comms_channels").add("data", JsonParser.parseString(
            """[{"channel_type": "push_notification", "ui_info": {"channel_names": ["Offers"]}, "channels": [{"id": 31, "channel_name": "Offers", "frequency": "weekly"}]}]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val list = Robolectric.buildActivity(CommunicationSettingActivity::class.java, CommunicationSettingActivity.createIntent(app)).setup().get()
        val rows = list.findViewById<LinearLayout>(R.id.content_container)
        assertTrue(StartRoute.waitFor(10_000) { rows.childCount == 1 })
        assertEquals("push_notification", rows.getChildAt(0).findViewById<TextView>(R.id.image_two_texts_title_text).text.toString())
        assertEquals("Offers", rows.getChildAt(0).findViewById<TextView>(R.id.image_two_texts_subtitle_text).text.toString())

        rows.getChildAt(0).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(CommunicationChannelActivity::class.java.name, opened.component?.className)
        val type = Robolectric.buildActivity(CommunicationChannelActivity::class.java, opened).setup().get()
        assertEquals(1, type.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)

        // The type's switch turns all its channels off at the server, which answers with the type as it now stands.
        StartRoute.waitFor(3_000) { type.findViewById<SwitchCompat>(R.id.toggleSwitch) != null }
        val switch = type.findViewById<SwitchCompat>(R.id.toggleSwitch)
        assertTrue(switch.isChecked)
        (switch.parent as View).performClick()
        assertTrue(StartRoute.waitFor(10_000) { !switch.isChecked })
        server.store.setting("comms_channels").remove("data")
    }
}
