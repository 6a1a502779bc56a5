/*
 * Room migration from version 1 to 2 that adds a non-null REAL confidence column to
 * SnapDetectedImage; existing rows receive -1.0.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `confidence` REAL NOT NULL DEFAULT -1.0"
        )
    }
}
