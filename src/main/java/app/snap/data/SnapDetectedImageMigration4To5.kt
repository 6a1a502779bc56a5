/*
 * Migrates SnapDetectedImage from version 4 to 5 by adding six columns: five NOT NULL INTEGER
 * columns for upload and OCR state, plus a nullable ocr_recognised_text. Each NOT NULL column
 * carries a DEFAULT, here false or -1, because SQLite's ADD COLUMN has to give every existing row
 * a value.
 */
package app.snap.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class SnapDetectedImageMigration4To5 : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `is_uploading` INTEGER NOT NULL DEFAULT false"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `uploading_timestamp` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_enabled` INTEGER NOT NULL DEFAULT false"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_threshold` INTEGER NOT NULL DEFAULT -1"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_recognised_text` TEXT DEFAULT NULL"
        )
        connection.execSQL(
            "ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false"
        )
    }
}
