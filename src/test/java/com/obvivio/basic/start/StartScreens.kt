package com.obvivio.basic.start

import com.obvivio.basic.ObvivioApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        println("== the signed-in user opens the app once more (the launcher routes on from its start)")
        val again = StartRoute.signedInStart()
        println(if (again == null) "the launcher opened no screen" else StartRoute.describe(again))
        // The profile store is a process-wide instance that Robolectric keeps between tests: log out.
        ObvivioApp.getInstance().logoutAndClearProfile()
    }
}
