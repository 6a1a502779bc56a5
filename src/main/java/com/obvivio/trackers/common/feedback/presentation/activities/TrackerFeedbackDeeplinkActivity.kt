/*
 * Handles a feedback deep link by taking a rating key from the intent, preferring the "rating_key"
 * extra over "type", and handing it with a theme to TrackerFeedbackHelper. Every path ends in
 * finish(), so the activity shows no screen of its own.
 */
package com.obvivio.trackers.common.feedback.presentation.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import tracker.feedback.TrackerFeedbackHelper

class TrackerFeedbackDeeplinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("rating_key") ?: intent.getStringExtra("type")
        // Falls back to the AppCompat light no-action-bar theme when the intent carries none.
        val theme = intent.getIntExtra("theme", androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        if (type != null) {
            routeToFeedback(
                type,
                theme = theme
            )
        } else {
            finish()
        }
    }

    private fun routeToFeedback(
        ratingKey: String,
        theme: Int,
    ) {
        // Listed keys fall through to the launch below unchanged; "food" is mapped, so type "food"
        // launches "food_tracker"; any other key closes without launching.
        when (ratingKey) {
            "dashboard_revamp",
            "sleep_tracker",
            "food_tracker",
            "workout_tracker",
            "weight_tracker",
            "water_tracker",
            "steps_tracker",
            "medicine_tracker",
                -> {
                // Known keys are launched as they are below
            }

            "food" -> {
                TrackerFeedbackHelper.launch(this, "food_tracker", theme)
                finish()
                return
            }
            else -> {
                finish()
                return
            }
        }
        TrackerFeedbackHelper.launch(this, ratingKey, theme)
        finish()
    }
}
