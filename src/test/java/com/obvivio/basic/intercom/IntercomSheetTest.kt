package com.obvivio.basic.intercom

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.intercom.IntercomSheetRepository
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.freshchat.HmeFreshChatActivity
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigKeys
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/** The dashboard's need-help link opens the help sheet with the server's options; an Intercom option opens the chat with its text. */
@RunWith(RobolectricTestRunner::class)
class IntercomSheetTest {

    @After
    fun tearDown() {
        // The sheet's store is process-wide (it keeps the fetched sheet), and so is the stand-in server.
        IntercomSheetSharedPref.getInstance().clear()
        LocalBackend.shared().store.setting("config_settings").remove("bottom_sheet_config")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun needHelpOpensTheSheetAndItsOptionOpensTheChat() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "help-sheet-$tag@example.com", registered = true)
        server.store.setting("config_settings").add("bottom_sheet_config", JsonParser.parseString("""
            {"cta_types": [3], "sheet_detail": {"content": [
              {"title": "Talk to us $tag", "sub_title": "We reply soon", "is_intercom": true, "response_text": "Help me $tag"}]}}
        """))
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity
        StartRoute.startedIntents()

        dashboard.findViewById<View>(R.id.layout_need_help).findViewById<View>(R.id.tv_need_help).performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(IntercomSheetActivity::class.java.name, intent.component?.className)
        val sheet = StartRoute.open(intent)
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(5_000) { StartRoute.texts(sheet).contains("Talk to us $tag") })

        sheet.findViewById<RecyclerView>(R.id.recyclerList).getChildAt(0).findViewById<View>(R.id.clItemParent).performClick()
        val chat = StartRoute.startedIntents().last()
        assertEquals(HmeFreshChatActivity::class.java.name, chat.component?.className)
        assertEquals("Help me $tag", chat.getStringExtra("response_text"))
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun aFetchedSheetForTheTitleBarShowsThePlansPagesHelpBanner() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "help-banner-$tag@example.com", registered = true)
        server.store.setting("config_settings").add("bottom_sheet_config", JsonParser.parseString("""
            {"cta_types": [3], "tool_bar_detail": {"title": "Chat with us $tag"}, "sheet_detail": {"content": []}}
        """))
        // The sheet's own fetch keeps the server's sheet, which the plans page's title bar reads.
        SettingsApi.getConfigSettingsV2Single(ConfigKeys(listOf("bottom_sheet_config"))).blockingGet()
        StartRoute.startedIntents()

        val plans = StartRoute.open(PlansActivity.createIntent(ObvivioApp.getInstance()))
        assertTrue(StartRoute.describe(plans), StartRoute.waitFor(5_000) { StartRoute.texts(plans).contains("Chat with us $tag") })
        plans.findViewById<View>(R.id.plans_banner_banner_action).performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(IntercomSheetActivity::class.java.name, intent.component?.className)
        assertEquals(3, intent.getIntExtra(IntercomSheetActivity.EXTRA_CTA_TYPE, -1))
    }

    @Test
    fun withNoSheetOnTheServerTheSheetClosesUnshown() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "no-help-sheet-${System.nanoTime()}@example.com", registered = true)

        // (as IntercomSheetActivity.start opens it from the plans page)
        val sheet = StartRoute.open(Intent(ObvivioApp.getInstance(), IntercomSheetActivity::class.java)
            .putExtra(IntercomSheetActivity.EXTRA_SOURCE, "plans").putExtra(IntercomSheetActivity.EXTRA_CTA_TYPE, 3))
        assertTrue(StartRoute.waitFor(5_000) { sheet.isFinishing })
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.coordinatorLayout).visibility)
    }

    @Test
    fun withNoPlanRecoSheetInTheConfigAnEmptySheetIsEmitted() {
        IntercomSheetRepository().getValbeVelSheet().test().assertNoErrors().assertValueCount(1)
    }
}
