package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.BaseActivity
import com.obvivio.basic.R
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.watertrack.BriroRaActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity

/**
 * The list of the app's trackers (food, water, weight, steps, workout); a tap opens that
 * tracker's screen for today, as the dashboard's tracker cards do, with this screen's source.
 */
class AllTrackersActivity : BaseActivity() {

    private var source: String? = null

    private val trackers = listOf(
        R.string.food,
        R.string.water,
        R.string.weight,
        R.string.steps,
        R.string.workout
    )

    override fun getDefaultLayout(): Int = R.layout.activity_all_trackers

    override fun extractArguments(bundle: Bundle) {
        source = bundle.getString(EXTRA_SOURCE)
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.all_trackers_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.all_trackers_title)
            setDisplayHomeAsUpEnabled(true)
        }
        val list = findViewById<ListView>(R.id.all_trackers_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, trackers.map { getString(it) })
        list.setOnItemClickListener { _, _, position, _ -> openTracker(trackers[position]) }
    }

    private fun openTracker(tracker: Int) {
        val today = DateUtils2.getCalendar()
        when (tracker) {
            R.string.food -> startActivity(Intent(this, NutritionTrackActivity::class.java))
            R.string.water -> BriroRaActivity.launch(this, today, source)
            R.string.weight -> WeightTrackerActivity.launch(this, source)
            R.string.steps -> StepsSummaryActivity.launch(this, source)
            R.string.workout -> WorkoutHomeActivity.start(this, today, source)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent =
            Intent(context, AllTrackersActivity::class.java).putExtra(EXTRA_SOURCE, source)
    }
}
