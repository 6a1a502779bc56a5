/*
 * Room migration that takes SnapDatabase from schema version 4 to 5 by appending six columns to
 * SnapDetectedImage, one ALTER TABLE per column, each with a DEFAULT so rows already stored
 * receive a value.
 */
package com.obvivio.snap.data.offline;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class SnapDatabase_AutoMigration_4_5_Impl extends Migration {
  public SnapDatabase_AutoMigration_4_5_Impl() {
    // Room picks this object only for an upgrade that starts at version 4 and ends at 5.
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `is_uploading` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `uploading_timestamp` INTEGER NOT NULL DEFAULT -1");
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_enabled` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_threshold` INTEGER NOT NULL DEFAULT -1");
    // Unlike the others, this column allows NULL, and rows that already exist start with NULL
    // text.
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_recognised_text` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `SnapDetectedImage` ADD COLUMN `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false");
  }
}
