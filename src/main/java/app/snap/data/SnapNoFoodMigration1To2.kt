/*
 * Migrates SnapNoFood from version 1 to 2 by adding non-null threshold_confidence REAL (default
 * -1.0) and ml_model_version INTEGER (default 0) for existing rows.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapNoFoodMigration1To2 : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `threshold_confidence` REAL NOT NULL DEFAULT -1.0")
        connection.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `ml_model_version` INTEGER NOT NULL DEFAULT 0")
    }
}
