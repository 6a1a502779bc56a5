package com.obvivio.basic.beltatra

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import beltatra.viewmodel.InviteViewModel
import com.obvivio.base.UiState
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyIntroActivity
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyInviteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The habit buddy intro sheet opens from its link; its CTA closes it and opens the invite screen, which asks for its
 * cards: the screen draws its view model's state (no server here answers the invite config, so the request ends in
 * an error and the screen closes; until then it shows its loader).
 */
@RunWith(RobolectricTestRunner::class)
class HabitBuddyIntroTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The device is online (the CTA needs a connection) and the REST host answers nothing. */
    @Before
    fun online() {
        ApiUrls2.setHOST("localhost:1")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @Test
    fun ctaOpensTheInviteScreen() {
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
        val state = ViewModelProvider(screen)[InviteViewModel::class.java].result
        // The loader stands while the request runs (it may already have ended: it runs on Rx's io thread).
        if (state.value is UiState.Loading) assertEquals(View.VISIBLE, screen.binding.containerLayout.visibility)
        val deadline = System.currentTimeMillis() + 20_000
        while ((state.value is UiState.Loading || !screen.isFinishing) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("state: ${state.value}", state.value is UiState.Error)
        assertEquals(View.GONE, screen.binding.containerLayout.visibility)
        assertEquals(View.GONE, screen.binding.group.visibility)
        assertTrue(screen.isFinishing)
    }
}
