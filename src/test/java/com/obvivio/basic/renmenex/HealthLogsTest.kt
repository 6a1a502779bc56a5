package com.obvivio.basic.renmenex

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A health-log reminder opens the health logs list: the server's measurement groups, each with its measurements. */
@RunWith(RobolectricTestRunner::class)
class HealthLogsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun reminderOpensTheServersMeasurements() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "health.logs@example.com", true)
        server.store.setting("measurement_groups").add("groups", JsonParser.parseString("""[
            {"name": "lipids", "measurements": [
                {"id": 7, "name": "Cholesterol", "unit": "mg/dL", "min_value": 0, "max_value": 400, "field_key": "cholesterol"}
            ]}
        ]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // As ReminderActionHandler opens it from a health-log reminder.
        val intent = Intent(app, HealthLogsActivity::class.java).putExtra("header", "Log your health").putExtra("source", "reminder")

        val screen = StartRoute.open(intent)
        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor(20_000) { listOf("Lipids", "Cholesterol").all { name -> StartRoute.texts(screen).any { it.endsWith(name) } } })
        assertFalse(screen.isFinishing)
    }
}
