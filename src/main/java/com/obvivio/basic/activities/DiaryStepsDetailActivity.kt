package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import kotlin.math.roundToInt

/**
 * The steps a device (Google Fit, Health Connect, Fitbit, Garmin, Samsung Health) logged for a
 * diary day: the step count, the calories burned and the distance walked. The diary's week view
 * and a device's workout log row open it; device logs aren't edited here, only shown.
 */
class DiaryStepsDetailActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.diary_steps_detail

    private var steps = 0
    private var calories = 0.0
    private var distanceInKm = 0.0

    override fun extractArguments(arguments: Bundle) {
        steps = arguments.getInt(EXTRA_STEPS, 0)
        calories = arguments.getDouble(EXTRA_CALORIES, 0.0)
        distanceInKm = arguments.getDouble(EXTRA_DISTANCE, 0.0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.steps_detail_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.steps)

        findViewById<TextView>(R.id.steps_detail_steps).text =
            getString(R.string.steps_detail_steps, getString(R.string.steps), steps)
        findViewById<TextView>(R.id.steps_detail_calories).text =
            getString(R.string.steps_detail_calories, getString(R.string.calories), calories.roundToInt())
        findViewById<TextView>(R.id.steps_detail_distance).text =
            getString(R.string.steps_detail_distance, getString(R.string.distance), distanceInKm, getString(R.string.km))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_STEPS = "steps"
        private const val EXTRA_CALORIES = "calories"
        private const val EXTRA_DISTANCE = "distance_km"

        @JvmStatic
        fun start(context: Context, steps: Int, calories: Double, distanceInKm: Double) {
            context.startActivity(
                Intent(context, DiaryStepsDetailActivity::class.java)
                    .putExtra(EXTRA_STEPS, steps)
                    .putExtra(EXTRA_CALORIES, calories)
                    .putExtra(EXTRA_DISTANCE, distanceInKm)
            )
        }

        /** The same screen, as a device's workout log row opens it. */
        @JvmStatic
        fun launch(context: Context, steps: Int, calories: Double, distanceInKm: Double) {
            start(context, steps, calories, distanceInKm)
        }
    }
}
