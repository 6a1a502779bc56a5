package com.obvivio.basic.start

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.WaterLogUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * Starts the app under Robolectric and prints what the screen shows, for a new user and for a signed-in one:
 *     mvn -B -q test -Dtest=StartScreens -Dsurefire.failIfNoSpecifiedTests=false
 * (not part of the test suite: its name is no test class name). The app is the manifest's ObvivioApp; its REST
 * backend is the local stand-in server (stubs.backend.LocalBackend).
 */
@RunWith(RobolectricTestRunner::class)
class StartScreens {

    @Test
    fun printStartScreens() {
        val server = StartRoute.prepare()
        println("== the app: ${ObvivioApp.getInstance().javaClass.name}, REST backend ${server.host}")

        val launcher = StartRoute.newUserStart()
        println("== a new user opens the app")
        println(StartRoute.describe(launcher))

        StartRoute.signIn(launcher, server, "screens@example.com", registered = true)
        println("== the user signs in (${ObvivioApp.getInstance().profile.username}) and opens the app again")
        val screen = StartRoute.signedInStart()
        println(if (screen == null) "the launcher opened no screen" else StartRoute.describe(screen))
        // the user logs two glasses of water today: the home tab's trackers show the day's values
        WaterLogUtils.createOrUpdateWaterEntry(500, Calendar.getInstance(), ObvivioApp.getInstance().contentResolver, false)
        println("== the signed-in user logs two glasses of water and opens the app once more (the launcher routes on from its start)")
        val again = StartRoute.signedInStart()
        StartRoute.waitFor(5_000) { again != null && StartRoute.texts(again).size > 10 } // (the home's list loads)
        println(if (again == null) "the launcher opened no screen" else StartRoute.describe(again))
        // The profile store is a process-wide instance that Robolectric keeps between tests: log out.
        ObvivioApp.getInstance().logoutAndClearProfile()
    }
}
