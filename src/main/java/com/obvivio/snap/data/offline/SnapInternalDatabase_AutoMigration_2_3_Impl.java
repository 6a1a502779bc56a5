/*
 * Room migration that moves SnapInternalDatabase from version 2 to 3 by adding four OCR-related
 * columns to SnapNoFood, giving existing rows their DEFAULT values.
 */
package com.obvivio.snap.data.offline;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class SnapInternalDatabase_AutoMigration_2_3_Impl extends Migration {
  public SnapInternalDatabase_AutoMigration_2_3_Impl() {
    // Declares the 2 to 3 version step this migration covers.
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_enabled` INTEGER NOT NULL DEFAULT false");
    db.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_threshold` INTEGER NOT NULL DEFAULT -1");
    // Nullable column; existing rows hold NULL.
    db.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_recognised_text` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `SnapNoFood` ADD COLUMN `ocr_recognition_crashed` INTEGER NOT NULL DEFAULT false");
  }
}
