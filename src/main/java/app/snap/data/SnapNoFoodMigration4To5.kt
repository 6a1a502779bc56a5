/*
 * Moves SnapNoFood from version 4 to 5 by adding a non-null INTEGER is_look_back that defaults to
 * false for existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapNoFoodMigration4To5 : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `is_look_back` INTEGER NOT NULL DEFAULT false"
        )
    }
}
