/*
 * Migrates SnapDetectedImage from version 7 to 8 with three columns: non-null INTEGER upload_retry
 * defaulting to false, nullable INTEGER upload_status, and non-null TEXT image_hash, which
 * existing rows receive as an empty string.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration7To8 : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `upload_retry` INTEGER NOT NULL DEFAULT false"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `upload_status` INTEGER DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `image_hash` TEXT NOT NULL DEFAULT ''"
        )
    }
}
