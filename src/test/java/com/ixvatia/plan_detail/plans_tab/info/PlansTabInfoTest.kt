package com.ixvatia.plan_detail.plans_tab.info

import com.google.gson.JsonParser
import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plans info page opens from its class link for a plan type and shows the page the server keeps for it, header first. */
@RunWith(RobolectricTestRunner::class)
class PlansTabInfoTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun infoPageShowsTheStoredSectionsOfTheType() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "plansinfo-$tag@example.com", registered = true)
        server.store.setting("plans_info").add("coach", JsonParser.parseString("""
            {"header_section": {"order_number": 1, "title": "Coach $tag", "sub_text": "With a coach", "image_url": "",
                                "cta_text": "Talk to us", "cta_deeplink": ""},
             "plan_section": {"order_number": 2, "title": "Plans $tag",
               "plans": [{"id": 42, "name": "Coach Plan $tag", "description": "A coach for you", "price_info": "Rs 1,999",
                          "footer_section_cta_text": "Buy $tag", "image_url": ""}]},
             "type": "coach"}
        """))

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "PlansTabInfoActivity")!!.putExtra("type", "coach")
        assertEquals(PlansTabInfoActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(PlansTabInfoActivity::class.java, intent).setup().get()

        // The header card comes first (order number 1) and fills the first screen; the plans follow below it.
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Coach $tag") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("With a coach", "Talk to us")))
    }
}
