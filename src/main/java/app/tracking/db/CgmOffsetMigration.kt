/*
 * Room migration from schema version 3 to 4 that adds the cgm_offset table, keyed by creation
 * time, holding offset values per sensor device.
 */
package app.tracking.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

@StabilityInferred(parameters = 0)
class CgmOffsetMigration : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // IF NOT EXISTS keeps this step from failing when the table is already present.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `cgm_offset` (`created_at` INTEGER NOT NULL, `offset_value` INTEGER NOT NULL, `sensor_device_id` TEXT NOT NULL, PRIMARY KEY(`created_at`))"
        )
    }
}
