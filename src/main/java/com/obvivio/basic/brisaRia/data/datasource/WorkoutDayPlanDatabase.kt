package com.obvivio.basic.brisaRia.data.datasource

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.workoutplan.WorkoutDayPlanLog
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem

/**
 * Local store of the workout day plans and of the workout logs made from them; one shared
 * instance per process.
 */
@Database(entities = [WorkoutDayPlanItem::class, WorkoutDayPlanLog::class], version = 1, exportSchema = false)
@TypeConverters(DayPlanGsonConverter::class)
abstract class WorkoutDayPlanDatabase : RoomDatabase() {

    abstract fun dayPlanDao(): WorkoutDayPlanDao

    abstract fun workoutDayPlanLogDao(): WorkoutDayPlanLogDao

    companion object {
        private const val DB_NAME = "workout_day_plan.db"

        @Volatile
        private var instance: WorkoutDayPlanDatabase? = null

        @JvmStatic
        fun getInstance(): WorkoutDayPlanDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    ObvivioApp.getInstance(),
                    WorkoutDayPlanDatabase::class.java,
                    DB_NAME
                ).build().also { instance = it }
            }
    }
}
