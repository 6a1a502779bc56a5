/*
 * Migrates SnapNoFood from version 2 to 3 by adding four OCR columns: ocr_enabled and
 * ocr_recognition_crashed default to false, ocr_threshold defaults to -1, and ocr_recognised_text
 * is nullable TEXT, so existing rows take those defaults or NULL.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapNoFoodMigration2To3 : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_enabled` INTEGER NOT NULL DEFAULT false"
        )
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_threshold` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_recognised_text` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false"
        )
    }
}
