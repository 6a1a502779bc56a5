/*
 * Moves SnapNoFood from version 3 to 4 by adding a nullable TEXT session_id, which is NULL in
 * existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapNoFoodMigration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `session_id` TEXT DEFAULT NULL"
        )
    }
}
