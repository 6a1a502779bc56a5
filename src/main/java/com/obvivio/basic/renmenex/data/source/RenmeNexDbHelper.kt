/*
 * SQLite helper for health-log.db at schema version 2, holding one health_log table of measurement
 * logs. getAllLogs queries the table directly and keeps the newest log per measurement.
 * getLogsForMeasure instead goes through the content resolver with HealthLogsProvider's URI. Both
 * turn rows into MeasureLog through readRow. One shared helper is built lazily from the
 * application instance.
 */
package com.obvivio.basic.renmenex.data.source

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.basic.ObvivioApp
import app.database.DbUtils
import renmenex.measurement.model.MeasureLog

class RenmeNexDbHelper(context: Context?) :
    SQLiteOpenHelper(context, "health-log.db", null, 2) {

    companion object {
        val instance by lazy { Holder.helper }
    }

    object Holder {
        val helper = RenmeNexDbHelper(ObvivioApp.getInstance())
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // This creates the full version 2 schema, including the three columns that onUpgrade adds,
        // so fresh and upgraded databases end up with the same columns.
        db?.execSQL("CREATE TABLE health_log(log_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL DEFAULT -1, measurement_id INTEGER NOT NULL DEFAULT -1, date TEXT NON NULL, value DOUBLE DEFAULT 0, created_at TEXT DEFAULT NULL, added_by_name TEXT DEFAULT NULL, source INTEGER NOT NULL DEFAULT 1);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only databases older than version 2 are altered. For example, at oldVersion 1 the table
        // gains added_by_name, source (defaulting to 1) and created_at, and existing rows take
        // those defaults.
        if (db != null && oldVersion < 2) {
            db.execSQL("ALTER TABLE health_log ADD COLUMN added_by_name TEXT DEFAULT NULL;")
            db.execSQL("ALTER TABLE health_log ADD COLUMN source INTEGER NOT NULL DEFAULT 1;")
            db.execSQL("ALTER TABLE health_log ADD COLUMN created_at TEXT DEFAULT NULL;")
        }
    }

    fun clearLogs() {
        DbUtils.clearTable(writableDatabase, "health_log")
    }

    // Rows come newest first, so only the first log per key is kept
    fun getAllLogs(): List<MeasureLog> {
        // The map is keyed by measurementId. Because later dates come first, a second row for
        // measurement 5 with an earlier date is skipped and the later one stays.
        val logs = HashMap<Long, MeasureLog>()
        val logList: MutableList<MeasureLog> = ArrayList()
        var cursor: android.database.Cursor? = null
        try {
            cursor =
                readableDatabase.query("health_log", null, null, null, null, "", "date DESC")
            if (DatabaseUtils2.hasRows(cursor) && cursor.moveToFirst()) {
                do {
                    val log = readRow(cursor)
                    if (!logs.containsKey(log.measurementId)) {
                        logs[log.measurementId] = log
                    }
                } while (cursor.moveToNext())
            } else {
                return logList
            }
        } catch (e: Exception) {
            // After an error, the logs read before it are still returned.
            CrashReporter.logError(e)
        } finally {
            DbUtils.closeCursor(cursor)
        }
        readableDatabase.close()
        logList.addAll(logs.values)
        return logList
    }

    fun getLogsForMeasure(measureId: Long):List<MeasureLog>{
        // The measure id is bound to the placeholder as a string, and rows come back oldest date
        // first.
        val list ="measurement_id = ?"
        val logs :MutableList<MeasureLog> = ArrayList()
        var cursor: android.database.Cursor? = null
        try {
            cursor = ObvivioApp.getInstance().contentResolver.query(HealthLogsProvider.getUri(),null,list,
                Array(1){measureId.toString()},"date ASC")
            if (DatabaseUtils2.hasRows(cursor)) {
                if (cursor == null || cursor.moveToFirst()) {
                    do {
                        cursor?.let { logs.add(readRow(it)) }
                    } while (cursor != null && cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            CrashReporter.logError(e)
        } finally {
            DbUtils.closeCursor(cursor)
        }
        return logs
    }

    private fun readRow(cursor: android.database.Cursor): MeasureLog {
        // Columns are found by name. A null added_by_name or created_at becomes an empty string,
        // while a null date throws at the !! assertion, which the try blocks in both readers catch
        // and log.
        val id = cursor.getLong(cursor.getColumnIndex("id"))
        val mid = cursor.getLong(cursor.getColumnIndex("measurement_id"))
        val value = cursor.getFloat(cursor.getColumnIndex("value"))
        val date = cursor.getString(cursor.getColumnIndex("date"))
        val addedByName = cursor.getString(cursor.getColumnIndex("added_by_name")) ?: ""
        val createdAt = cursor.getString(cursor.getColumnIndex("created_at")) ?: ""
        val source = cursor.getInt(cursor.getColumnIndex("source"))
        return MeasureLog(addedByName, createdAt, source, id, mid, date!!, value)
    }
}
