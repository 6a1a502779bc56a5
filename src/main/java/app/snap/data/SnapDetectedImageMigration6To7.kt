/*
 * Migrates SnapDetectedImage from version 6 to 7 by adding a non-null INTEGER is_look_back whose
 * DEFAULT false fills existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration6To7 : Migration(6, 7) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `is_look_back` INTEGER NOT NULL DEFAULT false"
        )
    }
}
