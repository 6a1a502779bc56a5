/*
 * Binds an activity entity's composite key, workout_set_id then activity, to a delete statement,
 * so only the row with that exact pair is removed. The entity's other fields are not read.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.workout.model.UserWorkoutSetActivity

class WorkoutSetActivityLogDeleteAdapter : EntityDeleteOrUpdateAdapter<UserWorkoutSetActivity>() {

    override fun bind(statement: SQLiteStatement, entity: UserWorkoutSetActivity) {
        statement.bindLong(1, entity.workoutSetId.toLong())
        statement.bindLong(2, entity.activity.toLong())
    }

    override fun createQuery(): String =
        "DELETE FROM `UserWorkoutSetActivity` WHERE `workout_set_id` = ? AND `activity` = ?"
}
