package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.MetabolicScoreActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The metabolic score screen: its class link opens it for a signed-in user; it asks the server for today's scores,
 * charts the week's metabolic scores and shows today's score with its change and today's time in target.
 */
@RunWith(RobolectricTestRunner::class)
class MetabolicScoreLinkTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkShowsTodaysScoreAndTheWeeksBars() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.scores@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = LocalDate.now()
        server.store.setting("cgm_scores").add("days", JsonParser.parseString("""{
            "${today.minusDays(1)}": {"metabolic_score": {"value": 64, "delta_with_previous_day": 0}},
            "$today": {"metabolic_score": {"value": 72, "delta_with_previous_day": 8},
                       "time_in_target": {"value": 81, "delta_with_previous_day": 0},
                       "average_blood_glucose": {"value": 104, "delta_with_previous_day": 0},
                       "glucose_variability": {"value": 12, "delta_with_previous_day": 0}}
        }"""))

        val link = Uri.parse("hmein://activity/MetabolicScoreActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MetabolicScoreActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(MetabolicScoreActivity::class.java, next).setup().visible().get()
        StartRoute.waitFor { screen.binding.footer.valueText.text.toString() == "72" }

        assertEquals("72", screen.binding.footer.valueText.text.toString())
        assertEquals(listOf(64f, 72f), screen.binding.chart.getBarData().getDataSetByIndex(0)!!.getValues().map { it.y })
        assertEquals("104", screen.binding.secondStatCard.unitText.text.toString())
    }
}
