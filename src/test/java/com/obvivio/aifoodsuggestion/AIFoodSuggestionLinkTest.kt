package com.obvivio.aifoodsuggestion

import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in user's AI food search opens from its class link with a typed term and shows its search card holding that term. */
@RunWith(RobolectricTestRunner::class)
class AIFoodSuggestionLinkTest {

    @After
    fun tearDown() {
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun classLinkOpensTheSearchWithTheTypedTerm() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "aifood-${System.nanoTime()}@example.com", registered = true)
        StartRoute.startedIntents() // (the sign-in's own screens)
        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "AIFoodSuggestionActivity")!!
        assertEquals(AIFoodSuggestionActivity::class.java.name, intent.component!!.className)
        intent.putExtra("search_term", "paneer tikka").putExtra("meal_type", 1)
        val screen = StartRoute.open(intent)
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) {
            StartRoute.texts(screen).containsAll(listOf("paneer tikka", "Search header", "Search button"))
        })
    }
}
