/*
 * Writes one activity entity per statement, binding its four fields in the order of the column
 * list. Because of INSERT OR REPLACE, a row whose workout_set_id and activity pair already exists
 * is overwritten instead of rejected.
 */
package com.obvivio.basic.workoutset.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.workout.model.UserWorkoutSetActivity

class WorkoutSetActivityLogInsertAdapter :
    EntityInsertAdapter<UserWorkoutSetActivity>() {

    override fun bind(statement: SQLiteStatement, entity: UserWorkoutSetActivity) {
        statement.bindLong(1, entity.activity.toLong())
        // deleted is stored as 1 for true and 0 for false, which is the form isDeleted reads back
        // as nonzero or zero.
        val _tmp = if (entity.deleted) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, entity.updatedAt.toLong())
        statement.bindLong(4, entity.workoutSetId.toLong())
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `UserWorkoutSetActivity` (`activity`,`deleted`,`updated_at`,`workout_set_id`) VALUES (?,?,?,?)"

}
