package com.obvivio.basic.beltatra

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyIntroActivity
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyInviteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The habit buddy intro sheet opens from its link; its CTA closes it and opens the invite screen, which loads its cards. */
@RunWith(RobolectricTestRunner::class)
class HabitBuddyIntroTest {

    @Test
    fun ctaOpensTheInviteScreen() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        // The CTA needs a connection (the device is online).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val link = Uri.parse("hmein://activity/HabitBuddyIntroActivity?source=home")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(HabitBuddyIntroActivity::class.java.name, next.component?.className)

        val intro = Robolectric.buildActivity(HabitBuddyIntroActivity::class.java, next).setup().get()
        intro.binding.actionButton.performClick()
        assertTrue(intro.isFinishing)
        val invite = shadowOf(intro).nextStartedActivity
        assertEquals(HabitBuddyInviteActivity::class.java.name, invite.component?.className)
        assertEquals("discover", invite.getStringExtra("source"))

        val screen = Robolectric.buildActivity(HabitBuddyInviteActivity::class.java, invite).setup().get()
        assertEquals(View.VISIBLE, screen.binding.containerLayout.visibility)
    }
}
