/*
 * Rewrites the row matched by an activity entity's own key. The first four placeholders set every
 * column, and the last two find the row.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.workout.model.UserWorkoutSetActivity

class WorkoutSetActivityLogUpdateAdapter :
    EntityDeleteOrUpdateAdapter<UserWorkoutSetActivity>() {

    override fun bind(statement: SQLiteStatement, entity: UserWorkoutSetActivity) {
        statement.bindLong(1, entity.activity.toLong())
        val _tmp = if (entity.deleted) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.updatedAt.toLong())
        statement.bindLong(4, entity.workoutSetId.toLong())
        // Positions 5 and 6 repeat the key from the same entity, so the key columns are rewritten
        // with their current values. When no row matches, nothing changes, and a constraint
        // conflict aborts the statement.
        statement.bindLong(5, entity.workoutSetId.toLong())
        statement.bindLong(6, entity.activity.toLong())
    }

    override fun createQuery(): String =
        "UPDATE OR ABORT `UserWorkoutSetActivity` SET `activity` = ?,`deleted` = ?,`updated_at` = ?,`workout_set_id` = ? WHERE `workout_set_id` = ? AND `activity` = ?"
}
