package com.obvivio.basic.cgm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.tracking.CGMScoreBottomSheet
import com.obvivio.basic.cgm.presentation.tracking.CgmInsightSummaryActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CGM log summary's score: its banner shows the log's score, and a tap opens the score sheet with the server's
 * explanation of that score (the app config the score names): its header, the questions and the score ranges.
 */
@RunWith(RobolectricTestRunner::class)
class CgmScoreSheetTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(list: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun <T : View> all(root: View, type: Class<T>, out: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(root)) out += type.cast(root)!!
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), type, out)
        return out
    }

    @Test
    fun theScoreOpensItsExplanation() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.score-${System.nanoTime()}@example.com", true)
        val start = 1_700_000_000_000L
        server.store.setting("cgm_log_summaries").add("dinner-log", JsonParser.parseString("""{
            "header": "Dinner", "activity_start_timestamp": $start, "activity_end_timestamp": ${start + 3_600_000L},
            "food": {"items": [{"id": 31, "name": "Khichdi", "value": "1 bowl", "description": "Rice and lentils", "log_type": "food"}],
                     "event_header": {"event_date": "Today", "event_desc": "Dinner", "event_time": "8:00 PM"}},
            "score_info": {"score": 78, "title": "Meal score", "color_code": "#2E7D32", "fill_percentage": 78,
                           "info_app_config_key": "cgm_meal_score_info"}
        }"""))
        server.store.setting("app_configs").add("cgm_meal_score_info", JsonParser.parseString("""{
            "header": "How your meal score works", "score_breakup_title": "Score ranges",
            "questions_list": [{"summary_title": "What is it?", "summary_text": "Your glucose response to the meal"}],
            "score_breakup": [{"range_text": "80-100", "range_text_color": "#2E7D32", "range_description": "Great"}]
        }"""))

        val link = Uri.parse("hmein://activity/CgmInsightSummaryActivity?cgm_log_id=dinner-log&cgm_log_timestamp=$start")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val summary = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
            as CgmInsightSummaryActivity
        val list = summary.binding.recyclerView
        var score: TextView? = null
        assertTrue(StartRoute.texts(summary).toString(), StartRoute.waitFor(10_000) {
            score = all(laidOut(list), TextView::class.java).firstOrNull { it.id == R.id.banner_score }
            score != null
        })
        assertEquals("78", score!!.text.toString())
        var banner: View = score!!
        while (!banner.hasOnClickListeners()) banner = banner.parent as View
        banner.performClick()

        var texts = emptyList<String>()
        assertTrue(texts.toString(), StartRoute.waitFor(10_000) {
            val sheet = summary.supportFragmentManager.fragments.filterIsInstance<CGMScoreBottomSheet>().firstOrNull()
            texts = sheet?.view?.let { all(it, TextView::class.java).map { t -> t.text.toString() } }.orEmpty()
            texts.containsAll(listOf("How your meal score works", "Score ranges", "What is it?", "80-100", "Great"))
        })
    }

    @Test
    fun aSecondScoreOpensItsOwnExplanation() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "cgm.score2-${System.nanoTime()}@example.com", true)
        val start = 1_700_000_000_000L
        server.store.setting("cgm_log_summaries").add("lunch-log", JsonParser.parseString("""{
            "header": "Lunch", "activity_start_timestamp": $start, "activity_end_timestamp": ${start + 3_600_000L},
            "score_info": {"score": 64, "title": "Meal score", "color_code": "#F9A825", "fill_percentage": 64,
                           "info_app_config_key": "cgm_meal_score_info"},
            "combined_event_info": {"header": "Meals together", "info_app_config_key": "cgm_combined_score_info",
                                    "events_list": [{"title": "Lunch", "msg": "Two logs"}]}
        }"""))
        server.store.setting("app_configs").add("cgm_meal_score_info", JsonParser.parseString(
            """{"header": "How your meal score works", "score_breakup_title": "Score ranges"}"""))
        server.store.setting("app_configs").add("cgm_combined_score_info", JsonParser.parseString(
            """{"header": "How combined meals are scored", "score_breakup_title": "Combined ranges"}"""))

        val link = Uri.parse("hmein://activity/CgmInsightSummaryActivity?cgm_log_id=lunch-log&cgm_log_timestamp=$start")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val summary = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
            as CgmInsightSummaryActivity
        fun tap(id: Int): Boolean {
            var view: View = all(laidOut(summary.binding.recyclerView), TextView::class.java)
                .firstOrNull { it.id == id } ?: return false
            while (!view.hasOnClickListeners()) view = view.parent as View
            return view.performClick()
        }
        fun sheetTexts(): List<String> {
            val sheet = summary.supportFragmentManager.fragments.filterIsInstance<CGMScoreBottomSheet>().firstOrNull()
            return sheet?.view?.let { all(it, TextView::class.java).map { t -> t.text.toString() } }.orEmpty()
        }
        assertTrue(StartRoute.texts(summary).toString(), StartRoute.waitFor(10_000) { tap(R.id.banner_score) })
        assertTrue(StartRoute.waitFor(10_000) { "How your meal score works" in sheetTexts() })
        summary.supportFragmentManager.fragments.filterIsInstance<CGMScoreBottomSheet>().forEach { it.dismissNow() }

        assertTrue(StartRoute.texts(summary).toString(), tap(R.id.section_header))
        StartRoute.waitFor(10_000) { sheetTexts().containsAll(listOf("How combined meals are scored", "Combined ranges")) }
        assertEquals("How combined meals are scored", sheetTexts().first { it.startsWith("How ") })
    }
}
