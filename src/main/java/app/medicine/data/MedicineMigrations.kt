/*
 * Room schema steps from version 1 to 2, 2 to 3 and 3 to 4. Each step only adds nullable or
 * defaulted columns to medicines, so existing rows stay valid.
 */
package app.medicine.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MedicineMigrations {

    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite needs a default when adding a NOT NULL column, so existing rows get 0.
            db.execSQL("ALTER TABLE medicines ADD COLUMN is_reminder_on INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE medicines ADD COLUMN dose_strength TEXT")
            // quantity stays nullable; existing rows receive 1.0.
            db.execSQL("ALTER TABLE medicines ADD COLUMN quantity REAL DEFAULT 1.0")
        }
    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE medicines ADD COLUMN info_identifier TEXT")
        }
    }
}
