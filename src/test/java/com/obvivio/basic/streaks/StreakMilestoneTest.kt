package com.obvivio.basic.streaks

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.streaks.model.UserActivityLogEntity
import com.obvivio.basic.streaks.model.UserActvityData
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.time.LocalDate

/** With streaks on, the streaks screen shows the user's streak: three logged days in a row reach the three-day milestone. */
@RunWith(RobolectricTestRunner::class)
class StreakMilestoneTest {

    @After
    fun logOut() {
        LocalBackend.shared().store.setting("streak_milestones").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun threeLoggedDaysReachTheMilestone() {
        val server = StartRoute.prepare()
        // StreakRepository keeps the REST client it first made for the process: an earlier test's pointed at its own host
        val api = StreakRepository::class.java.getDeclaredField("api\$delegate").apply { isAccessible = true }.get(null)
        api.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(api, BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(Class.forName(StreakRepository::class.java.name + "\$StreakApi")))
        StartRoute.signIn(StartRoute.newUserStart(), server, "streak-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("streak_milestones").add("milestone_config", JsonParser.parseString(
            """[{"milestone": 3, "header": "Three days strong", "subtext": "Keep it up"}, {"milestone": 7, "header": "A week"}]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        StreaksPreference.getInstance(app).setStreaksEnabled(true)
        // The activity log syncer's upload of the user's first log of each of the last three days.
        val days = (0L..2L).map { UserActivityLogEntity(LocalDate.now().minusDays(it).toString(), "weight") }
        StreakRepository.logUserActivity(UserActvityData(days)).blockingFirst()

        val link = Uri.parse("hmein://activity/streaks")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val screen = StartRoute.open(shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last())
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Three days strong") })
        assertTrue(StartRoute.texts(screen).contains("Keep it up"))
    }
}
