package com.obvivio.basic.diy_coach_ob

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy_coach_ob.presentation.view.activity.CalneLorInfoObActivity
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user opens the DIY coach info page from its link: its Hilt view model fetches the diy_infra config and
 * the screen shows the startup page's title, points and CTA.
 */
@RunWith(RobolectricTestRunner::class)
class CalneLorInfoObActivityTest {

    @Test
    fun linkShowsTheStartupPageOfTheDiyConfig() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host
        StartRoute.signIn(StartRoute.newUserStart(), server, "coach.info@example.com", true)
        server.store.setting("config_settings").add("diy_infra", JsonParser.parseString("""{"pre_fenlalio_diy_landing_page":
            {"startup_page": {"title_text": "Your coach is here", "content": [{"text": "Daily check-ins"}],
            "cta_text": "Next", "deep_link": "hmein://activity/dashboard"}}}"""))

        val link = Uri.parse("hmein://activity/CalneLorInfoObActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(CalneLorInfoObActivity::class.java.name, next.component?.className)
        val activity = StartRoute.open(next)
        val state = ViewModelProvider(activity as ComponentActivity)[CalneLorInfoObViewModel::class.java].getLandingPageState()
        assertTrue(StartRoute.waitFor { state.value is UiState.Success })
        val page = (state.value as UiState.Success).data
        assertEquals("Your coach is here", page.title)
        assertEquals(listOf("Daily check-ins"), page.list.map { it.descriptionText })
        assertEquals("hmein://activity/dashboard", page.deeplink)
        assertTrue(StartRoute.texts(activity).toString(), StartRoute.waitFor(5_000) { "Your coach is here" in StartRoute.texts(activity) })
        assertTrue(StartRoute.texts(activity).containsAll(listOf("Daily check-ins", "NEXT")))
        assertFalse(activity.isFinishing)
    }
}
