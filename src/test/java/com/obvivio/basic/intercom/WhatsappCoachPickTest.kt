package com.obvivio.basic.intercom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.mibetia.MibeTiaRepository
import app.mibetia.MibeTiaService
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.intercom.whatsapp_flow.presenter.activities.WhatsappCoachDetailActivity
import com.obvivio.basic.intercom.whatsapp_flow.presenter.activities.WhatsappRalreRiaActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import whatsapp.coach.CoachConfig

/**
 * The WhatsApp coach flow's pick (the question flow's last step, after the intro its link opens): the coaches the server
 * offers, one preselected; talking to a coach keeps the pick on the server and, without WhatsApp, opens the in-app chat.
 * A coach's card opens the coach's profile.
 */
@RunWith(RobolectricTestRunner::class)
class WhatsappCoachPickTest {

    private val app get() = ObvivioApp.getInstance()

    @After
    fun tearDown() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("whatsapp_coaches").entrySet().clear()
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun theOfferedCoachIsPickedAndKeptOnTheServer() {
        val server = openPick("""[{"id": 501, "name": "Asha Rao", "designation": "Dietitian", "phone_number": "+1 555 0100"}]""")
        val pick = StartRoute.open(StartRoute.startedIntents().last()) as WhatsappRalreRiaActivity
        val card = app.getString(R.string.coach_name_designation, "Asha Rao", "Dietitian")
        assertTrue(StartRoute.describe(pick), StartRoute.waitFor { StartRoute.texts(pick).contains(card) })
        assertTrue(StartRoute.texts(pick).contains(app.getString(R.string.whatsapp_coach_assigned_title_simple, "Asha Rao")))

        pick.findViewById<View>(R.id.actionButton).performClick()
        val kept = { server.store.getRecords("whatsapp_expert_selections").map { it.asJsonObject }.lastOrNull { it["username"].asString == email } }
        assertTrue(StartRoute.waitFor(5_000) { kept() != null })
        assertEquals(501L, kept()!!["expert_id"].asLong)
        assertTrue(pick.isFinishing)
        assertEquals(HmeFreshChatActivity::class.java.name, StartRoute.startedIntents().last().component?.className)
    }

    @Test
    fun aCoachsCardOpensTheirProfile() {
        openPick("""[{"id": 501, "name": "Asha Rao", "designation": "Dietitian"},
            {"id": 502, "name": "Ben Ode", "designation": "Trainer", "languages": ["English", "Hindi"]}]""")
        val pick = StartRoute.open(StartRoute.startedIntents().last()) as WhatsappRalreRiaActivity
        val list = pick.findViewById<RecyclerView>(R.id.rvCoaches)
        assertTrue(StartRoute.describe(pick), StartRoute.waitFor { list.adapter?.itemCount == 2 })
        list.scrollToPosition(1) // (the user swipes to the second card)
        assertTrue(StartRoute.waitFor { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_container).performClick()

        val profile = StartRoute.open(StartRoute.startedIntents().last()) as WhatsappCoachDetailActivity
        val texts = StartRoute.texts(profile)
        assertTrue(StartRoute.describe(profile), texts.contains("Ben Ode") && texts.contains("Trainer"))
        assertTrue(texts.contains(app.getString(R.string.coach_languages_prefix) + "English, Hindi"))
    }

    private var email = ""

    /** Signs a new user in with [experts] on offer, opens the intro from its link and then the pick as the question flow's end does. */
    private fun openPick(experts: String): LocalBackend {
        val server = StartRoute.prepare()
        // MibeTiaRepository keeps the REST client it first made for the process: an earlier test's pointed at its own host
        val api = MibeTiaRepository::class.java.getDeclaredField("apiLazy").apply { isAccessible = true }.get(null)
        api.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(api, BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MibeTiaService::class.java))
        email = "wa-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("whatsapp_coaches").add("experts", JsonParser.parseString(experts))
        CoachConfig.getInstance().setEnabled(true) // (on, as on a new install)
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/WhatsappCoachIntroActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val intro: Activity = StartRoute.open(shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last())
        StartRoute.waitFor(3_000) { false }
        WhatsappRalreRiaActivity.start(intro, true)
        return server
    }
}
