/*
 * Declares the Room database that caches medicine data, with tables for medicines, units, dose
 * logs and symptom logs, all reached through one DAO. Instances come from create, which hands
 * construction to SecureDatabaseFactory.
 */
package com.obvivio.trackers.medicine_v2.data.local

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Database
import androidx.room.RoomDatabase
import medicine.cache.CachedDoseLog
import medicine.cache.CachedMedicine
import medicine.cache.CachedMedicineUnit
import medicine.cache.CachedSymptomLog
import medicine.cache.MedicineCacheDao
import medicine.cache.MIGRATION_1_2
import app.database2.SecureDatabaseFactory

/**
 * The schema is at version 2, so an existing version 1 file can only open through MIGRATION_1_2,
 * which create passes in.
 */
@Database(
    entities = [
        CachedMedicine::class,
        CachedMedicineUnit::class,
        CachedDoseLog::class,
        CachedSymptomLog::class,
    ],
    version = 2,
    exportSchema = false,
)
@StabilityInferred(parameters = 0)
abstract class MedicineV2CacheDatabase : RoomDatabase() {

    abstract fun medicineDao(): MedicineCacheDao

    companion object {

        fun create(context: Context): MedicineV2CacheDatabase {
            return SecureDatabaseFactory.createInstance(
                context = context,
                dbName = "medicine_v2_cache.db",
                clazz = MedicineV2CacheDatabase::class.java,
                migrations = arrayOf(MIGRATION_1_2),
            )
        }
    }
}
