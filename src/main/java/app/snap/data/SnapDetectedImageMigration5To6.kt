/*
 * Moves SnapDetectedImage from version 5 to 6 by adding a nullable TEXT session_id, which is NULL
 * for existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration5To6 : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `session_id` TEXT DEFAULT NULL"
        )
    }
}
