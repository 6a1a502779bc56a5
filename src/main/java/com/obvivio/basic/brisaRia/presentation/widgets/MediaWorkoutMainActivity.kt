package com.obvivio.basic.brisaRia.presentation.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.workout.data.WorkoutDayRepository
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.models.Expert
import com.obvivio.basic.workouttrack.data.source.WorkoutSetRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import workoutplan.sync.WorkoutDayPlanHelper
import java.util.Calendar

/**
 * The media workout player: the workout videos of a day's workout plan (the workout plan's start
 * button, or one of the plan's workouts, which playback starts at) or of a DIY workout set, played
 * one after another with previous and next. The day plan is loaded as the workout plan screen
 * loads it (its day index, then the stored day's workouts and video files); a set comes from the
 * server's set detail.
 */
@OptIn(UnstableApi::class)
class MediaWorkoutMainActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.media_workout_main

    private val disposables = CompositeDisposable()
    private var player: ExoPlayer? = null
    private var timeInMillis = -1L
    private var workoutSetId = -1
    private var workoutId: String? = null

    private lateinit var titleText: TextView
    private lateinit var statusText: TextView
    private lateinit var retryButton: Button

    /** One video of the playlist and the workout it belongs to. */
    private class WorkoutVideo(val url: String, val workoutName: String?, val serverId: String?)

    override fun extractArguments(arguments: Bundle) {
        timeInMillis = arguments.getLong(EXTRA_TIME_IN_MILLIS, -1L)
        workoutSetId = arguments.getInt(EXTRA_WORKOUT_SET_ID, -1)
        workoutId = arguments.getString(EXTRA_WORKOUT_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.media_workout_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.workout)

        titleText = findViewById(R.id.media_workout_title)
        statusText = findViewById(R.id.media_workout_status)
        retryButton = findViewById(R.id.media_workout_retry)
        retryButton.setOnClickListener { loadWorkout() }

        val exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                titleText.text = mediaItem?.mediaMetadata?.title ?: ""
            }
        })
        findViewById<PlayerView>(R.id.media_workout_player).player = exoPlayer
        player = exoPlayer
        findViewById<Button>(R.id.media_workout_previous).setOnClickListener { exoPlayer.seekToPreviousMediaItem() }
        findViewById<Button>(R.id.media_workout_next).setOnClickListener { exoPlayer.seekToNextMediaItem() }

        loadWorkout()
    }

    private fun loadWorkout() {
        showStatus(getString(R.string.loading), false)
        val videos = if (workoutSetId >= 0) loadWorkoutSet(workoutSetId) else loadDayPlan()
        disposables.add(
            videos.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ play(it) }, { error ->
                    CrashReporter.logException(error)
                    showStatus(getString(R.string.something_went_wrong), true)
                })
        )
    }

    private fun loadDayPlan(): Single<List<WorkoutVideo>> {
        val calendar = Calendar.getInstance().apply {
            if (timeInMillis != -1L) this.timeInMillis = this@MediaWorkoutMainActivity.timeInMillis
        }
        val day = WorkoutDayPlanHelper.getDayIndex(calendar)
        val repository = KoinJavaComponent.get<WorkoutDayRepository>(WorkoutDayRepository::class.java)
        // The stored day is played when the refresh fails (offline).
        return repository.loadDay(day).ignoreElement().onErrorComplete()
            .andThen(Single.fromCallable {
                val (_, videoFiles, workouts) = repository.loadDayContent(day)
                dayPlanVideos(videoFiles, workouts)
            })
    }

    private fun dayPlanVideos(videoFiles: List<VideoFile>, workouts: List<MediaWorkoutDataInfo>): List<WorkoutVideo> {
        val urls = videoFiles.associate { it.id to it.videoUrl }
        return workouts.flatMap { workout ->
            workout.workoutPlaylist.orEmpty().mapNotNull { video ->
                urls[video.id]?.takeIf { it.isNotBlank() }?.let {
                    WorkoutVideo(it, workout.workoutName, workout.workoutDetails?.serverId)
                }
            }
        }
    }

    private fun loadWorkoutSet(setId: Int): Single<List<WorkoutVideo>> =
        WorkoutSetRepository.fetchWorkoutSetDetail(setId).map { response ->
            response.body()?.workoutsData.orEmpty().mapNotNull { workout ->
                workout.videoUrl?.takeIf { it.isNotBlank() }?.let { WorkoutVideo(it, workout.name, null) }
            }
        }

    private fun play(videos: List<WorkoutVideo>) {
        if (videos.isEmpty()) {
            showStatus(getString(R.string.media_workout_empty), true)
            return
        }
        showStatus("", false)
        val items = videos.map { video ->
            MediaItem.Builder()
                .setUri(video.url)
                .setMediaMetadata(
                    androidx.media3.common.MediaMetadata.Builder().setTitle(video.workoutName).build()
                )
                .build()
        }
        // A workout opened from the plan list starts the playback at its first video.
        val start = workoutId?.let { id -> videos.indexOfFirst { it.serverId == id } }?.takeIf { it >= 0 } ?: 0
        player?.apply {
            setMediaItems(items, start, 0L)
            prepare()
            playWhenReady = true
        }
    }

    private fun showStatus(text: String, canRetry: Boolean) {
        statusText.text = text
        statusText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        retryButton.visibility = if (canRetry) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        player?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        disposables.clear()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_TIME_IN_MILLIS = "time_in_millis"
        private const val EXTRA_TRAINER = "trainer_expert"
        private const val EXTRA_WORKOUT_ID = "workout_id"
        private const val EXTRA_WORKOUT_SET_ID = "workout_set_id"

        /** The workout plan of the day of [timeInMillis]; with [workoutId], starting at that workout. */
        @JvmStatic
        @JvmOverloads
        fun startForDate(activity: Context, timeInMillis: Long, trainerExpert: Expert?, workoutId: String? = null) {
            activity.startActivity(
                Intent(activity, MediaWorkoutMainActivity::class.java)
                    .putExtra(EXTRA_TIME_IN_MILLIS, timeInMillis)
                    .putExtra(EXTRA_TRAINER, trainerExpert)
                    .putExtra(EXTRA_WORKOUT_ID, workoutId)
            )
        }

        /** The DIY workout set [workoutSetId]. */
        @JvmStatic
        fun startForWorkoutSet(context: Context?, workoutSetId: Int) {
            context ?: return
            context.startActivity(
                Intent(context, MediaWorkoutMainActivity::class.java)
                    .putExtra(EXTRA_WORKOUT_SET_ID, workoutSetId)
            )
        }
    }
}
