/*
 * Shows a debug screen that prints the diary day's exercise records and an aggregate sum from the
 * local passive tracking database. On creation it reads the diary date from the calendar
 * singleton, turns it into start and end of day timestamps, queries both DAOs on the IO dispatcher
 * and logs the results. It then switches to the main thread to write everything into one text
 * view. The static start helper opens the screen from any context.
 */
package com.obvivio.basic.passive_tracking.exercise.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Activity for debugging and viewing exercise data.
 */
@StabilityInferred(parameters = 0)
class ExerciseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activityExercise)
        
        val tvLog = findViewById<AppCompatTextView>(R.id.tvExerciseLog)
        
        // The block starts once the lifecycle reaches CREATED, and the IO dispatcher keeps the
        // database queries off the UI thread.
        lifecycleScope.launchWhenCreated {
            withContext(Dispatchers.IO) {
                val db = PassiveTrackingDatabase.getDatabase(this@ExerciseActivity)
                val exerciseDao = db.getExerciseDao()

                // Fetch today's data
                val calendar = Singletons.CalendarSingleton.INSTANCE.diaryDate
                // The diary date, not the current clock, decides which day is queried.
                val todayTime = calendar.time
                val startOfDay = DateUtils2.getStartOfDay(todayTime).time
                val endOfDay = DateUtils2.getEndOfDay(todayTime).time

                val clientAggregate = db.getAggregatedExerciseDao().sumAggregate(startOfDay, endOfDay)

                val startDate = Date(startOfDay)
                val endDate = Date(endOfDay)
                
                val sb = "Exercises for day: $startDate - $endDate"
                IxtevoLogger.debug("debug-exercise", sb)

                val exercises = exerciseDao.getExercisesInRange(startOfDay, endOfDay)

                IxtevoLogger.debug("debug-exercise", "Got data: ${exercises.size}")

                // Update the UI on the main thread
                withContext(Dispatchers.Main) {
                    // Setting the text replaces any earlier content; each record is then appended
                    // after a blank line, and the aggregate comes last.
                    tvLog.text = sb
                    exercises.forEach {
                        tvLog.append("\n\n$it")
                        IxtevoLogger.debug("debug-exercise", it.toString())
                    }

                    tvLog.append("\n\n$clientAggregate")
                    IxtevoLogger.debug("debug-exercise", clientAggregate.toString())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ExerciseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
