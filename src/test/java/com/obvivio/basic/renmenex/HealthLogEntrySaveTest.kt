package com.obvivio.basic.renmenex

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A health log's row opens its entry screen; the value typed and saved reaches the server and the screen shows it saved. */
@RunWith(RobolectricTestRunner::class)
class HealthLogEntrySaveTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun savedValueReachesTheServer() {
        val server = StartRoute.prepare()
        val entry = openEntry(server, "health.log.entry@example.com")
        entry.findViewById<EditText>(R.id.et_search).setText("180")
        entry.findViewById<View>(R.id.tv_toolbar_title).performClick()

        assertTrue(StartRoute.waitFor(10_000) { entry.findViewById<TextView>(R.id.tv_footer).text.toString() == "180.00" })
        val saved = server.store.getRecords("body_measurement_logs").map { it.asJsonObject }
            .single { it["username"].asString == server.store.findUser("health.log.entry@example.com")!!.username }
        assertEquals(7, saved["measurement_id"].asInt)
        assertEquals(180f, saved["value"].asFloat)
    }

    /** A value above the measurement's maximum is refused on the screen and never sent. */
    @Test
    fun valueAboveTheMaximumIsNotSent() {
        val server = StartRoute.prepare()
        val entry = openEntry(server, "health.log.bounds@example.com")
        entry.findViewById<EditText>(R.id.et_search).setText("500")
        entry.findViewById<View>(R.id.tv_toolbar_title).performClick()
        StartRoute.waitFor(2_000) { false }

        assertEquals("Value cannot be greater than maximum allowed value of 400.0", ShadowToast.getTextOfLatestToast())
        assertTrue(server.store.getRecords("body_measurement_logs").none {
            it.asJsonObject["username"].asString == server.store.findUser("health.log.bounds@example.com")!!.username })
    }

    /** A value that is not a number is refused on the screen and never sent (it used to go up as 0). */
    @Test
    fun valueThatIsNotANumberIsNotSent() {
        val server = StartRoute.prepare()
        val entry = openEntry(server, "health.log.text@example.com")
        entry.findViewById<EditText>(R.id.et_search).setText("abc")
        entry.findViewById<View>(R.id.tv_toolbar_title).performClick()
        StartRoute.waitFor(2_000) { false }

        assertEquals(entry.getString(R.string.enter_measure_value), ShadowToast.getTextOfLatestToast())
        assertTrue(server.store.getRecords("body_measurement_logs").none {
            it.asJsonObject["username"].asString == server.store.findUser("health.log.text@example.com")!!.username })
    }

    /** Signs [email] in, opens the health logs list as a reminder does and taps its measurement's row. */
    private fun openEntry(server: stubs.backend.LocalBackend, email: String): android.app.Activity {
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        server.store.setting("measurement_groups").add("groups", JsonParser.parseString("""[
            {"name": "lipids", "measurements": [
                {"id": 7, "name": "Cholesterol", "unit": "mg/dL", "min_value": 0, "max_value": 400, "field_key": "cholesterol"}
            ]}
        ]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val logs = StartRoute.open(Intent(app, HealthLogsActivity::class.java).putExtra("source", "reminder"))
        var row: View? = null
        assertTrue(StartRoute.waitFor(20_000) { row = row(logs.window.decorView, "Cholesterol"); row != null })
        row!!.performClick()
        val next = shadowOf(logs).nextStartedActivity
        assertEquals(AddRenmeNexActivity::class.java.name, next.component?.className)
        return StartRoute.open(next)
    }

    /** The list's row (its view carries the measurement it shows) for [name]. */
    private fun row(view: View, name: String): View? {
        if ((view.tag as? MeasurementDisplayModel)?.measurement?.name == name) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) row(view.getChildAt(i), name)?.let { return it }
        return null
    }
}
