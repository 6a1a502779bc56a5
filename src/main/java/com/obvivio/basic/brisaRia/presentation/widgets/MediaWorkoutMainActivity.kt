package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.workout.model.WorkoutSetDto
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.viewmodels.WorkoutPlanViewModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.basic.workouttrack.data.source.WorkoutSetRepository
import com.obvivio.exoplayer.PlayerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The guided workout: the workouts of a day's plan ([startForDate], from the chosen workout on
 * when one is given) or of a workout set ([startForWorkoutSet]), one at a time: its video (or its
 * image when it has none), its name and what to do. Previous and next move through them; next on
 * the last one ends the workout and closes the screen.
 */
class MediaWorkoutMainActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.media_workout_main

    private class MediaWorkout(
        val id: String?,
        val name: String?,
        val details: String?,
        val videoUrl: String?,
        val imageUrl: String?
    )

    private val workoutPlanViewModel by viewModels<WorkoutPlanViewModel>()

    private var timeInMillis = -1L
    private var trainerName: String? = null
    private var workoutId: String? = null
    private var workoutSetId = -1

    private var workouts: List<MediaWorkout> = emptyList()
    private var position = 0

    override fun extractArguments(arguments: Bundle) {
        timeInMillis = arguments.getLong(EXTRA_TIME_IN_MILLIS, -1L)
        trainerName = arguments.getString(EXTRA_TRAINER_NAME)
        workoutId = arguments.getString(EXTRA_WORKOUT_ID)
        workoutSetId = arguments.getInt(EXTRA_WORKOUT_SET_ID, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.media_workout_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.subtitle = trainerName

        findViewById<Button>(R.id.media_workout_previous).setOnClickListener { show(position - 1) }
        findViewById<Button>(R.id.media_workout_next).setOnClickListener { onNextClick() }

        CleverTapUtils.sendEventWithExtra(
            "workout_plan_v2",
            "screen_name",
            if (workoutSetId >= 0) "media_workout_set" else "media_workout"
        )

        when {
            workoutSetId >= 0 -> loadWorkoutSet()
            timeInMillis >= 0 -> loadDay()
            // Neither a day nor a set: there is nothing to play.
            else -> finish()
        }
    }

    private fun loadDay() {
        val diaryDate = DateUtils2.getCalendar().apply { this.timeInMillis = this@MediaWorkoutMainActivity.timeInMillis }
        setLoading(true)
        // The day's plan as stored, its workouts in the plan's order (a plan that comes in later is shown then).
        workoutPlanViewModel.getDayStatus(diaryDate).observe(this) { day ->
            setLoading(false)
            if (workouts.isEmpty()) showWorkouts(day.workoutGroups.values.flatten().map { fromPlan(it) })
        }
    }

    /** The stored copy of the set is played at once when there is one; otherwise the server's. */
    private fun loadWorkoutSet() {
        val stored = WorkoutSetPreference().getWorkoutSetDetail(workoutSetId)
        if (stored != null) {
            showWorkoutSet(stored)
            return
        }
        setLoading(true)
        val disposable = WorkoutSetRepository.fetchWorkoutSetDetail(workoutSetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                setLoading(false)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    showWorkoutSet(body)
                } else {
                    showWorkouts(emptyList())
                }
            }, { error ->
                setLoading(false)
                CrashReporter.logException(error)
                showWorkouts(emptyList())
            })
        addToDisposer(disposable)
    }

    private fun showWorkoutSet(detail: WorkoutSetDto) {
        detail.title?.takeIf { it.isNotBlank() }?.let { supportActionBar?.title = it }
        showWorkouts(detail.workoutsData.orEmpty().map { workout ->
            MediaWorkout(
                workout.workoutId?.toString(),
                workout.name,
                if (workout.sets != null && workout.reps != null) {
                    getString(R.string.workout_set_detail_sets_reps, workout.sets, workout.reps)
                } else {
                    workout.description
                },
                workout.videoUrl,
                workout.imageUrl
            )
        })
    }

    private fun fromPlan(details: WorkoutDetails): MediaWorkout =
        MediaWorkout(
            details.serverId,
            details.workoutName,
            details.workoutDetailsText,
            details.hmeVideoUrl,
            details.imageUrl
        )

    private fun showWorkouts(list: List<MediaWorkout>) {
        workouts = list
        findViewById<TextView>(R.id.media_workout_error).isVisible = list.isEmpty()
        findViewById<View>(R.id.media_workout_content).isVisible = list.isNotEmpty()
        if (list.isEmpty()) {
            return
        }
        // A day's plan opened from one of its workouts starts at that workout.
        val start = workoutId?.let { id -> list.indexOfFirst { it.id == id } } ?: -1
        show(if (start >= 0) start else 0)
    }

    private fun show(index: Int) {
        if (index < 0 || index >= workouts.size) {
            return
        }
        position = index
        val workout = workouts[index]
        findViewById<TextView>(R.id.media_workout_name).text = workout.name
        findViewById<TextView>(R.id.media_workout_details).text = workout.details
        findViewById<TextView>(R.id.media_workout_position).text =
            getString(R.string.media_workout_position, index + 1, workouts.size)
        findViewById<Button>(R.id.media_workout_previous).isEnabled = index > 0
        findViewById<Button>(R.id.media_workout_next).setText(
            if (index == workouts.size - 1) R.string.media_workout_done else R.string.media_workout_next
        )

        val image = findViewById<ImageView>(R.id.media_workout_image)
        val videoUrl = workout.videoUrl
        if (!videoUrl.isNullOrBlank()) {
            image.isVisible = false
            findViewById<View>(R.id.media_workout_player).isVisible = true
            PlayerFragment.showInContainer(supportFragmentManager, videoUrl, R.id.media_workout_player, false, false)
        } else {
            PlayerFragment.remove(supportFragmentManager)
            findViewById<View>(R.id.media_workout_player).isVisible = false
            image.isVisible = !workout.imageUrl.isNullOrBlank()
            if (!workout.imageUrl.isNullOrBlank()) {
                BaseImageLoader.loadImage(this, workout.imageUrl, image)
            }
        }
    }

    private fun onNextClick() {
        if (position >= workouts.size - 1) {
            CleverTapUtils.sendEventWithExtra("workout_plan_v2", "user_actions", "media_workout_done")
            finish()
        } else {
            show(position + 1)
        }
    }

    private fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.media_workout_progress).isVisible = loading
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_TIME_IN_MILLIS = "time_in_millis"
        private const val EXTRA_TRAINER_NAME = "trainer_name"
        private const val EXTRA_WORKOUT_ID = "workout_id"
        private const val EXTRA_WORKOUT_SET_ID = "workout_set_id"

        /**
         * The workouts of the plan's day at [timeInMillis], with the trainer's name shown; with a
         * [workoutId] (a plan workout's server id) the workout starts there.
         */
        @JvmStatic
        @JvmOverloads
        fun startForDate(activity: Context, timeInMillis: Long, trainerExpert: Expert?, workoutId: String? = null) {
            val intent = Intent(activity, MediaWorkoutMainActivity::class.java).apply {
                putExtra(EXTRA_TIME_IN_MILLIS, timeInMillis)
                putExtra(EXTRA_TRAINER_NAME, trainerExpert?.name)
                putExtra(EXTRA_WORKOUT_ID, workoutId)
            }
            activity.startActivity(intent)
        }

        /** The workouts of the workout set [workoutSetId]. */
        @JvmStatic
        fun startForWorkoutSet(context: Context, workoutSetId: Int) {
            val intent = Intent(context, MediaWorkoutMainActivity::class.java)
                .putExtra(EXTRA_WORKOUT_SET_ID, workoutSetId)
            context.startActivity(intent)
        }
    }
}
