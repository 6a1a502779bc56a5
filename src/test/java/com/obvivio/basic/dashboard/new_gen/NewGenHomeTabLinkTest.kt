package com.obvivio.basic.dashboard.new_gen

import android.content.Intent
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new-gen home, opened with the dashboard link's tab name, opens the link of the server's tab of that name. */
@RunWith(RobolectricTestRunner::class)
class NewGenHomeTabLinkTest {

    @After
    fun signOut() {
        ObvivioApp.getInstance().getProfile().setApiKey(null).commit()
    }

    @Test
    fun tabNameOpensTheTabsLink() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        val user = server.store.createUser("newgentab-$tag@example.com", "secret")
        ObvivioApp.getInstance().getProfile().setApiKey(user.apiKey).commit()
        val config = JsonParser.parseString("""
            {"navigation_tabs": [
              {"tab_id": "home", "title": "Home", "icon_id": "ng_tab_home", "deeplink": ""},
              {"tab_id": "plans", "title": "Plans", "icon_id": "ng_tab_crown", "tab_name_to_open": "plans_$tag",
               "deeplink": "hmein://activity/NewGenDashboardSwitchActivity"}]}
        """).asJsonObject
        server.store.setting("navigation_config").entrySet().clear()
        config.entrySet().forEach { server.store.setting("navigation_config").add(it.key, it.value) }

        val intent = Intent(ObvivioApp.getInstance(), NewGenHomeActivity::class.java).putExtra("tab_name_to_open", "plans_$tag")
        val home = Robolectric.buildActivity(NewGenHomeActivity::class.java, intent).setup().get()

        val opened = ArrayList<Intent>()
        val found = StartRoute.waitFor {
            while (true) opened.add(shadowOf(home).nextStartedActivity ?: break)
            opened.addAll(StartRoute.startedIntents())
            opened.any { it.component?.className == NewGenDashboardSwitchActivity::class.java.name }
        }
        assertTrue(opened.toString(), found)
    }
}
