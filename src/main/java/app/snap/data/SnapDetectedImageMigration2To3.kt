/*
 * Migrates SnapDetectedImage from version 2 to 3 with two non-null columns for existing rows:
 * threshold_confidence REAL defaulting to -1.0 and ml_model_version INTEGER defaulting to 0.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `threshold_confidence` REAL NOT NULL DEFAULT -1.0"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `ml_model_version` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
