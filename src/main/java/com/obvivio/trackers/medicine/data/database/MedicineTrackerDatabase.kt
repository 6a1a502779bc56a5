/*
 * Declares the Room database for the logs and medicines entities at schema version 4, with one DAO
 * per entity and DateLongConverter for date columns. buildDatabase opens the file through
 * SecureDatabaseFactory and supplies the migrations that carry older files up to version 4.
 */
package com.obvivio.trackers.medicine.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvivio.trackers.medicine.data.model.Medicine
import com.obvivio.trackers.medicine.data.model.MedicineLog
import app.medicine.data.MedicineDao
import app.medicine.data.MedicineLogDao
import app.medicine.data.MedicineMigrations
import app.database2.DateLongConverter
import app.database2.SecureDatabaseFactory

@Database(
    entities = [MedicineLog::class, Medicine::class],
    version = 4,
    exportSchema = false
)
@TypeConverters(DateLongConverter::class)
abstract class MedicineTrackerDatabase : RoomDatabase() {
    abstract fun getMedicineLogDao(): MedicineLogDao
    abstract fun getMedicineDao(): MedicineDao

    companion object {
        /**
         * The three migrations chain 1→2, 2→3 and 3→4, so every older version has a path to the
         * declared version 4.
         */
        fun buildDatabase(context: Context): MedicineTrackerDatabase =
            SecureDatabaseFactory.createInstance(
                context,
                "medicine_tracker.db",
                MedicineTrackerDatabase::class.java,
                arrayOf(MedicineMigrations.MIGRATION_1_2, MedicineMigrations.MIGRATION_2_3, MedicineMigrations.MIGRATION_3_4)
            )
    }
}
