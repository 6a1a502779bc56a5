package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.models.WorkoutDetails

/**
 * The plain details screen of one workout (the "workout_details_object" extra): its picture, name,
 * level and category, description and, when it has one, a button that opens its video. Without
 * the extra there is nothing to show and the screen closes.
 */
class WorkoutDetailsActivity : BaseActivity() {

    private var workoutDetails: WorkoutDetails? = null

    override fun extractArguments(arguments: Bundle) {
        workoutDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("workout_details_object", WorkoutDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("workout_details_object")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val details = workoutDetails
        if (details == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_workout_details)
        title = details.workoutName
        BaseImageLoader.loadImage(this, details.imageUrl, findViewById<ImageView>(R.id.ivWorkoutDetailsImage))
        findViewById<TextView>(R.id.tvWorkoutDetailsName).text = details.workoutName
        findViewById<TextView>(R.id.tvWorkoutDetailsInfo).text =
            listOfNotNull(details.level, details.category, details.muscleGroups)
                .filter { it.isNotBlank() }
                .joinToString(" · ")
        val description = details.descriptionDetails?.takeIf { it.isNotBlank() } ?: details.description
        findViewById<TextView>(R.id.tvWorkoutDetailsDescription).text =
            description?.let { HtmlUtils.fromHtml(it) }
        val videoUrl = details.youtubeVideoUrl
        if (!videoUrl.isNullOrBlank()) {
            findViewById<Button>(R.id.btnWorkoutDetailsVideo).apply {
                visibility = View.VISIBLE
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))) }
            }
        }
    }
}
