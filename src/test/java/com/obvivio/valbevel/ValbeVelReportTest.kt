package com.obvivio.valbevel

import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.valbevel.presentation.activities.ValbeVelPersonalizedProgramPage
import com.obvivio.valbevel.presentation.activities.ValbeVelReportActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The question flow's last pages, as the flow opens them at its end: the user's report shows the server's report with
 * the user's weights, and its button opens the recommended programme, which lists the programme's plan policies.
 */
@RunWith(RobolectricTestRunner::class)
class ValbeVelReportTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        val store = LocalBackend.shared().store // the server's settings outlive the test
        store.setting("question_flow_user_report").entrySet().clear()
        store.setting("plans_recommended").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun reportShowsTheUsersWeightAndItsButtonOpensTheProgramme() {
        val server = StartRoute.prepare()
        val email = "user-report-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val dashboard = StartRoute.signedInStart()!!
        server.store.findUser(email)!!.profile.apply {
            addProperty("gender", "female")
            addProperty("weight", "72.5")
            addProperty("target_weight", 65.0)
            addProperty("age", "34")
        }
        server.store.setting("question_flow_user_report").apply {
            addProperty("title", "Your plan report")
            addProperty("cta_text", "See my programme")
        }
        server.store.setting("plans_recommended")
            .add("plan_policies", JsonParser.parseString("""[{"title": "Cancel any time", "thumb_url": ""}]"""))

        ValbeVelReportActivity.start(dashboard, true)
        val report = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == ValbeVelReportActivity::class.java.name })
        assertTrue(server.log.takeLast(5).toString(), StartRoute.waitFor {
            StartRoute.texts(report).containsAll(listOf("Your plan report", "72.5 → 65.0", "See my programme")) })

        (report as ValbeVelReportActivity).binding.actionButton.performClick()
        val program = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == ValbeVelPersonalizedProgramPage::class.java.name })
        val shown = StartRoute.waitFor { StartRoute.texts(program).contains("Cancel any time") }
        val list = (program as ValbeVelPersonalizedProgramPage).binding.itemsList
        assertTrue(StartRoute.describe(program) + "\nfinishing: ${program.isFinishing}, list: ${list.adapter?.itemCount} items, " +
            "${list.childCount} shown, layout requested ${list.isLayoutRequested}, server: ${server.log.takeLast(5)}", shown)
        assertFalse(program.isFinishing)
    }

    /** The report's goal card and content cards, in its animated list. */
    @Test
    fun reportShowsItsContentCards() {
        val server = StartRoute.prepare()
        val email = "user-report-cards-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val dashboard = StartRoute.signedInStart()!!
        server.store.setting("question_flow_user_report").apply {
            add("title_card_content", JsonParser.parseString("""{"title": "Reach 65 kg"}"""))
            add("content_list", JsonParser.parseString("""[{"title": "Card one", "sub_text": "Eat more greens"}]"""))
        }

        ValbeVelReportActivity.start(dashboard, true)
        val report = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == ValbeVelReportActivity::class.java.name })
        val shown = StartRoute.waitFor { StartRoute.texts(report).containsAll(listOf("Reach 65 kg", "Card one")) }
        assertTrue(StartRoute.describe(report), shown)
    }
}
