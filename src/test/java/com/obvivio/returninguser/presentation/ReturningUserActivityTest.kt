package com.obvivio.returninguser.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.welcome.CoachCallUi
import app.welcome.WelcomeState
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The returning-user flow opens from its link with the welcome back the server holds for a
 * returning user; its continue leads to the next step (with no quiz and no profile to collect, the
 * consultation booking, which ends in its retry state while the booking can't be had).
 */
@RunWith(RobolectricTestRunner::class)
class ReturningUserActivityTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    /**
     * Waits until [text] shows. The flow's view model writes its states from its IO dispatcher, outside
     * any composition: the global snapshot's writes are announced here as the app's frame clock would.
     */
    private fun shown(screen: android.app.Activity, text: String) = StartRoute.waitFor {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        StartRoute.texts(screen).contains(text)
    }

    @Test
    fun welcomeBackShowsTheServersGreetingAndContinueOpensTheNextStep() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "returning-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("welcome_back_info").add("returning_user", JsonParser.parseString("""
            {"is_cp_user": false,
             "landing_page_config": {"title": "Welcome back, good to see you", "sub_title": "Let's pick up where you left off"},
             "profile_data": null, "questionnaire_config_details": null, "profile_page_config": null,
             "for_cp_flow": {"eligible_segments": [], "deeplink": null},
             "for_sp_flow": {"eligible_segments": [], "deeplink": null}}
        """))
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/ReturningUserActivity?variant=returning_user_v2")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(ReturningUserActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(ReturningUserActivity::class.java, next).setup().get()

        assertTrue(StartRoute.texts(screen).toString(), shown(screen, "Welcome back, good to see you"))
        assertTrue(StartRoute.texts(screen).contains("Let's pick up where you left off"))

        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val proceed = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Continue label" } == true }
        }
        proceed.config[SemanticsActions.OnClick].action!!.invoke()

        // The flow moves on to the consultation booking: the greeting leaves, and the booking (which the
        // stand-in server doesn't serve) ends in its retry state.
        val model = ViewModelProvider(screen)[ReturningUserViewModel::class.java]
        assertTrue(StartRoute.waitFor { model.observeConsultationState().value == CoachCallUi.LoadingState })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.waitFor { !StartRoute.texts(screen).contains("Welcome back, good to see you") })
        assertFalse(screen.isFinishing)
    }

    /** The re-login flow opens from its link at its profile step, which loads the welcome back the server holds for a re-login. */
    @Test
    fun reLoginOpensAtTheProfileStepWithTheServersGreeting() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "relogin-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("welcome_back_info").add("relogin_user", JsonParser.parseString("""
            {"is_cp_user": false,
             "landing_page_config": {"title": "Good to have you back", "sub_title": "Your plan is waiting"},
             "profile_data": null, "questionnaire_config_details": null, "profile_page_config": null,
             "for_cp_flow": {"eligible_segments": [], "deeplink": null},
             "for_sp_flow": {"eligible_segments": [], "deeplink": null}}
        """))
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/ReLoginUserActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(ReLoginUserActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(ReLoginUserActivity::class.java, next).setup().get()

        // Its profile step loads the server's welcome back for a re-login.
        val model = ViewModelProvider(screen)[ReturningUserViewModel::class.java]
        assertTrue(StartRoute.waitFor {
            (model.observeWelcomeState().value as? WelcomeState.WelcomeInfoUiModel)?.welcomeData?.welcomeText == "Good to have you back"
        })
        assertFalse(screen.isFinishing)
    }

    /** A re-login whose welcome back the server doesn't hold ends on its error message and retry, not on a spinner. */
    @Test
    fun reLoginWithoutWelcomeBackOffersARetry() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "relogin-missing-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("welcome_back_info").remove("relogin_user")
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/ReLoginUserActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        val screen = Robolectric.buildActivity(ReLoginUserActivity::class.java, next).setup().get()

        // The server answers 404, so the load ends in the view model's failed state.
        val model = ViewModelProvider(screen)[ReturningUserViewModel::class.java]
        assertTrue(StartRoute.waitFor { model.observeWelcomeState().value == WelcomeState.EmptyWelcomeState })
        assertTrue(StartRoute.texts(screen).toString(), shown(screen, "Welcome error message"))
        assertTrue(StartRoute.texts(screen).contains("Retry"))
    }
}
