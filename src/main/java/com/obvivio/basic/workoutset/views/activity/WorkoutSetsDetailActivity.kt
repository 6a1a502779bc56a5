package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import com.obvivio.base.BaseActivity
import com.obvivio.basic.workoutset.data.model.WorkoutSet

/**
 * One workout set: its workouts and the start of a session. Opened with the set's id, and its name
 * and image to show before the set is loaded; the deep link hmein://activity/WorkoutSetsDetail
 * carries the same three values.
 */
class WorkoutSetsDetailActivity : BaseActivity() {

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_WORKOUT_SET_ID = "workout_set_id"
        private const val EXTRA_WORKOUT_SET_NAME = "workout_set_name"
        private const val EXTRA_WORKOUT_SET_IMAGE = "workout_set_image"

        @JvmStatic
        fun createIntent(
            context: Context,
            source: String?,
            workoutSetId: Int,
            workoutSetName: String?,
            workoutSetImage: String?,
        ): Intent = Intent(context, WorkoutSetsDetailActivity::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_WORKOUT_SET_ID, workoutSetId)
            .putExtra(EXTRA_WORKOUT_SET_NAME, workoutSetName)
            .putExtra(EXTRA_WORKOUT_SET_IMAGE, workoutSetImage)

        @JvmStatic
        fun start(
            context: Context,
            source: String?,
            workoutSetId: Int,
            workoutSetName: String?,
            workoutSetImage: String?,
        ) {
            context.startActivity(createIntent(context, source, workoutSetId, workoutSetName, workoutSetImage))
        }

        /** The set's deep link, in the form the workout plan screens open it with. */
        @JvmStatic
        fun buildDeeplink(workoutSet: WorkoutSet): String = String.format(
            "hmein://activity/WorkoutSetsDetail?workout_set_id=%d&workout_set_name=%s&workout_set_image=%s",
            workoutSet.id, workoutSet.title, workoutSet.thumbnailUrl
        )
    }
}
