package com.obvivio.basic.cgm

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.cgm.presentation.CgmReplacementRequestActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A signed-in user asks for a CGM sensor replacement: the request reaches the server with its type and reason, and
 * the server's answer (the local stand-in keeps no replacement texts) shows with the screen's own title; its button
 * closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class CgmReplacementRequestTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun replacementRequestReachesTheServerAndShowsItsAnswer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.replace@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val intent = CgmReplacementRequestActivity.createIntent(app, 2, "sensor_fell_off")
        val screen = Robolectric.buildActivity(CgmReplacementRequestActivity::class.java, intent).setup().get()
        val views = screen.binding
        StartRoute.waitFor { views.secondaryText.visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.replacement_title), views.secondaryText.text.toString())
        val sent = server.store.getRecords("sensor_replacement").map { it.asJsonObject }
            .last { it.get("username").asString == server.store.findUser("cgm.replace@example.com")!!.username }
        assertEquals(2, sent.get("replacement_type").asInt)
        assertEquals("sensor_fell_off", sent.get("replacement_reason").asString)

        views.actionButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
