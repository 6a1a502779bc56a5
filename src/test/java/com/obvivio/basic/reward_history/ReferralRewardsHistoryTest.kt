package com.obvivio.basic.reward_history

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.referral.ReferralActivity
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.models.Data
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.referral.models.UiConfig
import com.obvivio.basic.referral_v2.presentation.ReferralV2Activity
import com.obvivio.basic.reward_history.presentation.view.ReferralRewardsHistoryActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** The referral screen's rewards-history link opens the credits the user earned from each friend, from the server. */
@RunWith(RobolectricTestRunner::class)
class ReferralRewardsHistoryTest {

    private var username = ""

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        ReferralManager.getInstance().setReferralData(null).applyChanges() // the referral manager outlives the test
        LocalBackend.shared().store.setting("referral_rewards_history").remove(username) // the server's settings outlive the test
    }

    @Test
    fun rewardsHistoryLinkListsTheEarnedCredits() {
        val server = StartRoute.prepare()
        val email = "referral.rewards-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        username = server.store.findUser(email)!!.username
        server.store.setting("referral_rewards_history").add(username, JsonParser.parseString("""{"footer_text": "Credits expire in a year",
            "history_info": {"title": "Your rewards", "data": [{"date": "3 May", "referee_name": "Asha", "referee_username": "asha1",
                "credit_info": {"title": "+500 credits", "subtext": "Plan bought", "text_color": "#1E8E3E"}}]}}"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ReferralManager.getInstance().setReferralData(ReferralData(data = Data(referralCode = "fit123"), uiConfig = UiConfig(hasReferralHistory = true))).applyChanges()
        StartRoute.startedIntents() // the sign-in's own screens

        val entry = Robolectric.buildActivity(ReferralActivity::class.java, ReferralActivity.createIntent(app, "navigation_menu")).setup().get()
        val referral = Robolectric.buildActivity(ReferralV2Activity::class.java, shadowOf(entry).nextStartedActivity ?: shadowOf(app).nextStartedActivity).setup().get()
        val link = referral.binding.layoutHeader.tvRewardsHistory
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        val next = StartRoute.startedIntents().last()
        assertEquals(ReferralRewardsHistoryActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(ReferralRewardsHistoryActivity::class.java, next).setup().get()
        val shown = StartRoute.waitFor {
            screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            StartRoute.texts(screen).contains("Asha")
        }
        assertTrue(StartRoute.describe(screen), shown && StartRoute.texts(screen).containsAll(listOf("Your rewards", "+500 credits", "Credits expire in a year")))
    }
}
