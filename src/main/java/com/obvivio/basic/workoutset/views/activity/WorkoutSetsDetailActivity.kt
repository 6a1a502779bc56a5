package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.workout.model.WorkoutSetDto
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.R
import com.obvivio.basic.workoutset.data.model.WorkoutSet
import com.obvivio.basic.workoutset.data.model.WorkoutsData
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.basic.workouttrack.data.source.WorkoutSetRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One workout set: its name in the toolbar, its image, its duration and calories, and the list of
 * its workouts. The last detail fetched for the set is shown at once from the stored copy, then
 * replaced by the server's answer.
 *
 * Opened from the set lists (category list, workout detail, the player's end screen) and through
 * the deeplink `hmein://activity/WorkoutSetsDetail?workout_set_id=..&workout_set_name=..&workout_set_image=..`.
 */
class WorkoutSetsDetailActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.workout_sets_detail

    private var source: String? = null
    private var workoutSetId = -1
    private var workoutSetName: String? = null
    private var workoutSetImage: String? = null

    private val adapter = WorkoutsAdapter()

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString(EXTRA_SOURCE)
        workoutSetId = DeepLinkUtils.getIntFromDeeplink(arguments, EXTRA_WORKOUT_SET_ID, -1)
        workoutSetName = arguments.getString(EXTRA_WORKOUT_SET_NAME)
        workoutSetImage = arguments.getString(EXTRA_WORKOUT_SET_IMAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.workout_set_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = workoutSetName.orEmpty()
        loadImage(workoutSetImage)

        val list = findViewById<RecyclerView>(R.id.workout_set_workouts)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        CleverTapUtils.sendEventWithExtra("diy_workout_sets", "screen_name", "workout_set_detail")

        // Without a set id there is nothing to show.
        if (workoutSetId < 0) {
            finish()
            return
        }
        WorkoutSetPreference().getWorkoutSetDetail(workoutSetId)?.let { showDetail(it) }
        fetchDetail()
    }

    private fun fetchDetail() {
        setLoading(adapter.itemCount == 0)
        val disposable = WorkoutSetRepository.fetchWorkoutSetDetail(workoutSetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                setLoading(false)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    showDetail(body)
                } else {
                    showError()
                }
            }, { error ->
                setLoading(false)
                CrashReporter.logException(error)
                showError()
            })
        addToDisposer(disposable)
    }

    private fun showDetail(detail: WorkoutSetDto) {
        detail.title?.takeIf { it.isNotBlank() }?.let { supportActionBar?.title = it }
        if (workoutSetImage.isNullOrBlank()) {
            loadImage(detail.thumbnailUrl)
        }
        findViewById<TextView>(R.id.workout_set_subtitle).text = getString(
            R.string.fmt_duration_calories,
            (detail.duration ?: 0).toString(),
            (detail.calorieValue?.toInt() ?: 0).toString()
        )
        adapter.setItems(detail.workoutsData.orEmpty())
        findViewById<TextView>(R.id.workout_set_error).isVisible = false
    }

    /** The error shows only while no workouts are on screen (a stored copy stays in place). */
    private fun showError() {
        findViewById<TextView>(R.id.workout_set_error).isVisible = adapter.itemCount == 0
    }

    private fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.workout_set_progress).isVisible = loading
    }

    private fun loadImage(url: String?) {
        val image = findViewById<ImageView>(R.id.workout_set_image)
        image.isVisible = !url.isNullOrBlank()
        if (!url.isNullOrBlank()) {
            BaseImageLoader.loadImage(this, url, image)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /** Rows of the set's workouts: the name, then sets and reps where the workout counts reps. */
    private class WorkoutsAdapter : RecyclerView.Adapter<WorkoutsAdapter.Holder>() {
        private val items = mutableListOf<WorkoutsData>()

        fun setItems(list: List<WorkoutsData>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val workout = items[position]
            holder.title.text = workout.name.orEmpty()
            val sets = workout.sets ?: 0
            val reps = workout.reps ?: 0
            holder.subtitle.text = if (workout.repsFlag != false && sets > 0 && reps > 0) {
                holder.itemView.context.getString(R.string.workout_set_detail_sets_reps, sets, reps)
            } else {
                workout.description.orEmpty()
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val subtitle: TextView = view.findViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_WORKOUT_SET_ID = "workout_set_id"
        private const val EXTRA_WORKOUT_SET_NAME = "workout_set_name"
        private const val EXTRA_WORKOUT_SET_IMAGE = "workout_set_image"

        fun start(
            context: Context,
            source: String?,
            workoutSetId: Int?,
            workoutSetName: String?,
            workoutSetImage: String?
        ) {
            val intent = Intent(context, WorkoutSetsDetailActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
                putExtra(EXTRA_WORKOUT_SET_ID, workoutSetId ?: -1)
                putExtra(EXTRA_WORKOUT_SET_NAME, workoutSetName)
                putExtra(EXTRA_WORKOUT_SET_IMAGE, workoutSetImage)
            }
            context.startActivity(intent)
        }

        /** The deeplink that opens this screen for [workoutSet], as the set lists' cards carry it. */
        fun buildDeeplink(workoutSet: WorkoutSet): String =
            "hmein://activity/WorkoutSetsDetail?workout_set_id=${workoutSet.id}" +
                "&workout_set_name=${Uri.encode(workoutSet.title.orEmpty())}" +
                "&workout_set_image=${Uri.encode(workoutSet.thumbnailUrl.orEmpty())}"

        fun getDeeplink(workoutSet: WorkoutSet): String = buildDeeplink(workoutSet)
    }
}
