package com.obvivio.basic.activities

import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ProfileFetchHelper
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The dashboard's Me tab takes the name the server's profile gives it (tabs_config) when the dashboard resumes. */
@RunWith(RobolectricTestRunner::class)
class DashboardMeTabTitleTest {

    @After
    fun logOut() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theProfilesMeTabNameShowsOnResume() {
        val server = StartRoute.prepare()
        val email = "me-tab-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val dashboard = StartRoute.signedInStart()
        assertTrue(dashboard is DashboardActivity)
        val meTab = dashboard!!.findViewById<BottomNavigationView>(R.id.mainBottomNav)!!.menu.findItem(R.id.meTab)

        val user = server.store.findUser(email)!!
        synchronized(user) { user.profile.add("tabs_config", JsonObject().apply { addProperty("me_tab_name", "My corner") }) }
        thread { ProfileFetchHelper.fetchProfileSync(false, true) }.join()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(dashboard)
            callActivityOnResume(dashboard)
        }
        assertTrue(meTab.title.toString(), StartRoute.waitFor { meTab.title.toString() == "My corner" })
    }
}
