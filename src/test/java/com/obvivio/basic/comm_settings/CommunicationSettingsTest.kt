package com.obvivio.basic.comm_settings

import android.os.Looper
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

/** Communication settings: the list screen opens a channel type's screen, which lists its channels; the list screen closes when its channels can't be fetched. */
@RunWith(RobolectricTestRunner::class)
class CommunicationSettingsTest {

    @Test
    fun channelTypeScreenListsItsChannels() {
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
    fun settingsListClosesWhenChannelsCannotBeFetched() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = CommunicationSettingActivity.createIntent(app)
        val screen = Robolectric.buildActivity(CommunicationSettingActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.isFinishing)
    }
}
