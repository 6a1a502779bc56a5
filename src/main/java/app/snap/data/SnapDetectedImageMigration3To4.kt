/*
 * Moves SnapDetectedImage from version 3 to 4 by adding a nullable TEXT file_lat_lng column, which
 * is NULL in existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `file_lat_lng` TEXT DEFAULT NULL"
        )
    }
}
