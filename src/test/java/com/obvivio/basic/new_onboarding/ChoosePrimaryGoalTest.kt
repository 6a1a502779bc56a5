package com.obvivio.basic.new_onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.gcm.handlers.ShowCorpJoinHandler
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PrefUtil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A user the server asked to join their organisation (the show_corp_join push) and who has no primary goal is asked
 * for one when the app starts; the picked goal is saved with the profile extras at the server and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class ChoosePrimaryGoalTest {

    @Before
    @After
    fun logOut() {
        PrefUtil.instance().setNextUrl(null) // (process-wide, as the app's logout clears it)
        AppConfigPreference.getInstance().setShowCorpJoin(false).applyChanges()
        ProfileExtrasPref.getInstance().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theStartAsksACorporateUserForTheirGoalAndSavesIt() {
        val server = StartRoute.prepare()
        com.obvivio.basic.rest.User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }.set(null, null)
        val email = "primary-goal-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // The profile extras as the server keeps them: the goals a user may pick, none picked yet
        server.store.findUser(email)!!.extras.apply {
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [], "medical_conditions": [],
                "medical_conditions_info": [], "primary_goals": [{"tag": "lose_weight", "name": "Lose Weight"}, {"tag": "be_fitter", "name": "Be Fitter"}]}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false, "can_create_team": false}"""))
        }
        ShowCorpJoinHandler().handle(ObvivioApp.getInstance(), Bundle().apply { putString("url", "https://example.com/corporate/join") })

        val screen = StartRoute.signedInStart()
        assertTrue("reached: $screen", screen is ChoosePrimaryGoalActivity)
        screen!!
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "Be Fitter" in StartRoute.texts(screen) })
        find(screen.window.decorView, "Be Fitter")!!.performClick()

        assertTrue(StartRoute.waitFor { screen.isFinishing })
        assertEquals("be_fitter", server.store.findUser(email)!!.extras.getAsJsonObject("data").get("primary_goal").asString)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
