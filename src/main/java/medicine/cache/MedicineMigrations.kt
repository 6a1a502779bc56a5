/*
 * Upgrades the Room schema from version 1 to 2 by adding one column to the medicine cache table.
 */
package medicine.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** v1 → v2: adds [CachedMedicine.isReminderOn], defaulting to on. */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite requires a non-null default when adding a NOT NULL column, so existing rows get
        // 1, which Room reads as true.
        db.execSQL(
            "ALTER TABLE medicine_v2_cache " +
                "ADD COLUMN isReminderOn INTEGER NOT NULL DEFAULT 1"
        )
    }
}
