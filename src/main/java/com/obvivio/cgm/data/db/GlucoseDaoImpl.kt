/*
 * Stores and reads glucose readings in the glucose_data table through Room, turning each row into
 * a GlucoseData object and back. Writes go through four adapters built once in the constructor.
 * Each adapter holds its own insert, update or delete SQL and a bind method that fills the
 * placeholders in column order, and the public write methods run them inside a transaction on the
 * shared database. Reads come in three forms: one-shot blocking queries, one suspending query, and
 * Flow or LiveData queries that rerun whenever glucose_data changes. The summary queries reduce a
 * time window to one CgmDayGlucoseData: the newest trend value, the average history value, the
 * window start, and a row count for one sensor.
 */
package com.obvivio.cgm.data.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvivio.cgm.libre1.data.GlucoseData
import app.tracking.db.GlucoseDataDao
import kotlinx.coroutines.flow.Flow
import app.glucose.data.CgmDayGlucoseData
import kotlin.reflect.KClass

/**
 * Implements GlucoseDataDao against the given RoomDatabase. Every method reaches the database
 * through __db, so one instance can serve all callers, and the only state it keeps between calls
 * is the four adapters.
 */
@StabilityInferred(parameters = 0)
public class GlucoseDaoImpl(
  __db: RoomDatabase,
) : GlucoseDataDao {
  /**
   * Shared by every read and write below; init copies the constructor parameter of the same name
   * into this field.
   */
  private val __db: RoomDatabase

  /**
   * Backs both insert overloads with INSERT OR REPLACE. A row that clashes with a stored one on a
   * unique constraint replaces it instead of failing the call.
   */
  private val __insertAdapterOfGlucoseData: EntityInsertAdapter<GlucoseData>

  /**
   * Backs insertAll with INSERT OR IGNORE. A clashing row is skipped and the stored row is kept,
   * so inserting the same readings twice leaves the first copy in place wherever the table's
   * unique key covers them.
   */
  private val __insertOrIgnoreAdapterOfGlucoseData: EntityInsertAdapter<GlucoseData>

  /**
   * Deletes by the text id alone; no other field of the passed entity is read.
   */
  private val __deleteAdapterOfGlucoseData: EntityDeleteOrUpdateAdapter<GlucoseData>

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfGlucoseData: EntityDeleteOrUpdateAdapter<GlucoseData>
  /**
   * The adapters are built once here and reused by every write call. They reach the database only
   * through the connection each write method hands them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfGlucoseData = GlucoseInsertAdapter()
    this.__insertOrIgnoreAdapterOfGlucoseData = GlucoseInsertOrIgnoreAdapter()
    this.__deleteAdapterOfGlucoseData = GlucoseDeleteAdapter()
    this.__updateAdapterOfGlucoseData = GlucoseUpdateAdapter()
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so if any row fails, the whole batch is
   * rolled back. The result has one SQLite rowid per input entity, in input order. These are the
   * table's internal row numbers, not the text id column. With REPLACE, a duplicate removes the
   * old row and the new row gets a fresh rowid.
   */
  public override fun insert(obj: List<GlucoseData>): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfGlucoseData.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Uses the same transaction wrapping as insert but with IGNORE. A row skipped because of a
   * conflict yields -1 in the returned list. Example: inserting [A, B] when A is already stored
   * gives [-1, n], so new rows are the entries other than -1.
   */
  public override fun insertAll(obj: List<GlucoseData>): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertOrIgnoreAdapterOfGlucoseData.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Issues one UPDATE per entity inside one transaction and drops the changed-row total that
   * handleMultiple returns. An entity whose id is not in the table changes nothing and raises no
   * error. A constraint violation throws because of OR ABORT, and the transaction then undoes the
   * updates this call already made.
   */
  public override fun update(obj: List<GlucoseData>): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfGlucoseData.handleMultiple(_connection, obj)
  }

  /**
   * Read-only and outside a transaction. An aggregate with no GROUP BY yields exactly one row, so
   * the 0 branch covers only a statement that steps to no row at all.
   */
  public override fun countAll(): Int {
    // count(id) counts only rows with a non-null id. Because the readers below expect every id to
    // be non-null, this normally equals the full row count.
    val _sql: String = "select count(id) from glucose_data"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally so that an exception while stepping or reading cannot
      // leave it open. Every query in this class follows the same pattern.
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // SQLite returns the count as a 64-bit integer. Narrowing to Int keeps it exact up to
          // 2,147,483,647 rows.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows stored with is_synced = 0, which is what the adapters write when isSynced() is
   * false. If no write happens in between, this matches the size of the list getUnsynced returns.
   */
  public override fun countUnsynced(): Int {
    val _sql: String = "select count(id) from glucose_data where is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending counterpart of the blocking reads, read-only and without a transaction. Returns the
   * latest reading's date, or null when the table is empty or the top row's date is NULL.
   */
  public override suspend fun getLatestDate(): Long? {
    // Sorting descending with LIMIT 1 gives the same value as max(date). Unlike max, it yields no
    // row at all on an empty table, and that empty case reaches the null branch below.
    val _sql: String = "SELECT date FROM glucose_data ORDER BY date DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long?
        if (_stmt.step()) {
          // Checked before getLong, because getLong on a NULL column would read as 0 instead of
          // null.
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every unsynced row in one blocking read. There is no ORDER BY, so list order is whatever
   * SQLite produces. With no matching rows the result is an empty list, never null.
   */
  public override fun getUnsynced(): List<GlucoseData> {
    // select * ties the mapping to column names rather than positions, which is why each index is
    // looked up by name below.
    val _sql: String = "select * from glucose_data where is_synced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are resolved once before stepping, so the table's physical column order does not
        // matter. A missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorType: Int = getColumnIndexOrThrow(_stmt, "sensor_type")
        val _columnIndexOfSensorStartDate: Int = getColumnIndexOrThrow(_stmt, "sensor_start_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAgeInSensorMinutes: Int = getColumnIndexOrThrow(_stmt, "age_in_sensor_minutes")
        val _columnIndexOfGlucoseLevelRaw: Int = getColumnIndexOrThrow(_stmt, "glucose_level_raw")
        val _columnIndexOfCalibratedGlucose: Int = getColumnIndexOrThrow(_stmt, "calibrated_glucose")
        val _columnIndexOfRawGlucose: Int = getColumnIndexOrThrow(_stmt, "raw_glucose")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimezoneOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "timezone_offset_minutes")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _result: MutableList<GlucoseData> = mutableListOf<GlucoseData>()
        // Each step() advances one row, and each row gets a fresh GlucoseData filled through
        // setters, so no object is shared between list entries.
        while (_stmt.step()) {
          val _item: GlucoseData
          _item = GlucoseData()
          val _tmpId: String
          // id is read with no NULL check, so this mapping relies on every stored row having a
          // non-null id.
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpSensorId: String?
          if (_stmt.isNull(_columnIndexOfSensorId)) {
            _tmpSensorId = null
          } else {
            _tmpSensorId = _stmt.getText(_columnIndexOfSensorId)
          }
          _item.setSensorId(_tmpSensorId)
          val _tmpSensorType: String?
          if (_stmt.isNull(_columnIndexOfSensorType)) {
            _tmpSensorType = null
          } else {
            _tmpSensorType = _stmt.getText(_columnIndexOfSensorType)
          }
          _item.setSensorType(_tmpSensorType)
          val _tmpSensorStartDate: Long
          // sensor_start_date, the glucose columns, date and the timezone offset are read without
          // a NULL check; a NULL in any of them would come through as 0.
          _tmpSensorStartDate = _stmt.getLong(_columnIndexOfSensorStartDate)
          _item.setSensorStartDate(_tmpSensorStartDate)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.setType(_tmpType)
          val _tmpAgeInSensorMinutes: Int
          // SQLite holds integers as 64-bit values, and toInt() keeps only the low 32 bits.
          // Example: a stored 4294967297 would read back as 1, so these values must fit in an Int.
          _tmpAgeInSensorMinutes = _stmt.getLong(_columnIndexOfAgeInSensorMinutes).toInt()
          _item.setAgeInSensorMinutes(_tmpAgeInSensorMinutes)
          val _tmpGlucoseLevelRaw: Int
          _tmpGlucoseLevelRaw = _stmt.getLong(_columnIndexOfGlucoseLevelRaw).toInt()
          _item.setGlucoseLevelRaw(_tmpGlucoseLevelRaw)
          val _tmpCalibratedGlucose: Int
          _tmpCalibratedGlucose = _stmt.getLong(_columnIndexOfCalibratedGlucose).toInt()
          _item.setCalibratedGlucose(_tmpCalibratedGlucose)
          val _tmpRawGlucose: Int
          _tmpRawGlucose = _stmt.getLong(_columnIndexOfRawGlucose).toInt()
          _item.setRawGlucose(_tmpRawGlucose)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpTimezoneOffsetMinutes: Int
          // A negative offset such as -300 survives the Long-to-Int narrowing unchanged, because
          // it lies within Int range.
          _tmpTimezoneOffsetMinutes = _stmt.getLong(_columnIndexOfTimezoneOffsetMinutes).toInt()
          _item.setTimezoneOffsetMinutes(_tmpTimezoneOffsetMinutes)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // The adapters store is_synced as 1 or 0. Here any nonzero value reads as true, so a
          // stored 2 would also count as synced.
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          _item.setSynced(_tmpIsSynced)
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          _item.setMetadataId(_tmpMetadataId)
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          _item.setClientRecordId(_tmpClientRecordId)
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          _item.setClientRecordVersion(_tmpClientRecordVersion)
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          _item.setDataOrigin(_tmpDataOrigin)
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _item.setLastModifiedTime(_tmpLastModifiedTime)
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          _item.setRecordingMethod(_tmpRecordingMethod)
          _result.add(_item)
        }
        // The list built above becomes the List result; each call builds its own list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Cold Flow of history readings between startTs and endTs, both ends included, oldest first.
   * Rows of any other type, trend rows included, never appear. Example: startTs 1000 and endTs
   * 2000 include readings dated exactly 1000 and exactly 2000. If startTs is greater than endTs,
   * nothing matches and an empty list is emitted.
   */
  public override fun observeHistory(startTs: Long, endTs: Long): Flow<List<GlucoseData>> {
    val _sql: String =
        "select * from glucose_data where type = \"history\" AND date >= ? AND date <= ? order by date asc"
    // The array names the table whose changes trigger a rerun and a new emission. The false flag
    // runs the query without a transaction.
    return createFlow(__db, false, arrayOf("glucose_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL: the first ? is the
        // lower date bound, the second the upper.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        // Indexes are looked up again on every rerun, because the statement is prepared fresh each
        // time the Flow re-executes.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorType: Int = getColumnIndexOrThrow(_stmt, "sensor_type")
        val _columnIndexOfSensorStartDate: Int = getColumnIndexOrThrow(_stmt, "sensor_start_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAgeInSensorMinutes: Int = getColumnIndexOrThrow(_stmt, "age_in_sensor_minutes")
        val _columnIndexOfGlucoseLevelRaw: Int = getColumnIndexOrThrow(_stmt, "glucose_level_raw")
        val _columnIndexOfCalibratedGlucose: Int = getColumnIndexOrThrow(_stmt, "calibrated_glucose")
        val _columnIndexOfRawGlucose: Int = getColumnIndexOrThrow(_stmt, "raw_glucose")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimezoneOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "timezone_offset_minutes")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _result: MutableList<GlucoseData> = mutableListOf<GlucoseData>()
        // This row mapping matches getUnsynced field for field. A column added to GlucoseData must
        // be added to every copy of this mapping and to all three binding adapters.
        while (_stmt.step()) {
          val _item: GlucoseData
          _item = GlucoseData()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpSensorId: String?
          if (_stmt.isNull(_columnIndexOfSensorId)) {
            _tmpSensorId = null
          } else {
            _tmpSensorId = _stmt.getText(_columnIndexOfSensorId)
          }
          _item.setSensorId(_tmpSensorId)
          val _tmpSensorType: String?
          if (_stmt.isNull(_columnIndexOfSensorType)) {
            _tmpSensorType = null
          } else {
            _tmpSensorType = _stmt.getText(_columnIndexOfSensorType)
          }
          _item.setSensorType(_tmpSensorType)
          val _tmpSensorStartDate: Long
          _tmpSensorStartDate = _stmt.getLong(_columnIndexOfSensorStartDate)
          _item.setSensorStartDate(_tmpSensorStartDate)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.setType(_tmpType)
          val _tmpAgeInSensorMinutes: Int
          // Writes through this DAO bind these fields from Int values, so anything stored by this
          // class fits back into an Int on the way out.
          _tmpAgeInSensorMinutes = _stmt.getLong(_columnIndexOfAgeInSensorMinutes).toInt()
          _item.setAgeInSensorMinutes(_tmpAgeInSensorMinutes)
          val _tmpGlucoseLevelRaw: Int
          _tmpGlucoseLevelRaw = _stmt.getLong(_columnIndexOfGlucoseLevelRaw).toInt()
          _item.setGlucoseLevelRaw(_tmpGlucoseLevelRaw)
          val _tmpCalibratedGlucose: Int
          _tmpCalibratedGlucose = _stmt.getLong(_columnIndexOfCalibratedGlucose).toInt()
          _item.setCalibratedGlucose(_tmpCalibratedGlucose)
          val _tmpRawGlucose: Int
          _tmpRawGlucose = _stmt.getLong(_columnIndexOfRawGlucose).toInt()
          _item.setRawGlucose(_tmpRawGlucose)
          val _tmpDate: Long
          // date is the column this query filters and sorts on. It is copied as a full Long, not
          // narrowed.
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpTimezoneOffsetMinutes: Int
          _tmpTimezoneOffsetMinutes = _stmt.getLong(_columnIndexOfTimezoneOffsetMinutes).toInt()
          _item.setTimezoneOffsetMinutes(_tmpTimezoneOffsetMinutes)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          _item.setSynced(_tmpIsSynced)
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          _item.setMetadataId(_tmpMetadataId)
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          _item.setClientRecordId(_tmpClientRecordId)
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          _item.setClientRecordVersion(_tmpClientRecordVersion)
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          _item.setDataOrigin(_tmpDataOrigin)
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _item.setLastModifiedTime(_tmpLastModifiedTime)
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          _item.setRecordingMethod(_tmpRecordingMethod)
          // Each rerun builds a new list, so an earlier emission is never modified by a later one.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the history readings in the window plus at most one trend reading, the newest in the
   * window, merged into one date-ordered list. Example: history at 100 and 200 and trend at 150
   * and 250, for the window 0 to 300, gives rows dated 100, 200, 250.
   */
  public override fun observeHistoryAndTrend(startTs: Long, endTs: Long): Flow<List<GlucoseData>> {
    // trimMargin strips the leading bar and indentation, leaving the query as plain SQL text.
    val _sql: String = """
        |select * from (select * from glucose_data where type = "history" AND date >= ? AND date <= ? order by date asc) union all select * from (select * from glucose_data where type = "trend" AND date >= ? AND date <= ? order by date desc limit 1) order by date asc
        """.trimMargin()
    // Watches the same table as observeHistory, so any write to glucose_data re-emits the merged
    // list, even one that falls outside the window.
    return createFlow(__db, false, arrayOf("glucose_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // startTs and endTs are each bound twice: placeholders 1 and 2 bound the history subquery,
        // and 3 and 4 bound the trend subquery.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorType: Int = getColumnIndexOrThrow(_stmt, "sensor_type")
        val _columnIndexOfSensorStartDate: Int = getColumnIndexOrThrow(_stmt, "sensor_start_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAgeInSensorMinutes: Int = getColumnIndexOrThrow(_stmt, "age_in_sensor_minutes")
        val _columnIndexOfGlucoseLevelRaw: Int = getColumnIndexOrThrow(_stmt, "glucose_level_raw")
        val _columnIndexOfCalibratedGlucose: Int = getColumnIndexOrThrow(_stmt, "calibrated_glucose")
        val _columnIndexOfRawGlucose: Int = getColumnIndexOrThrow(_stmt, "raw_glucose")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimezoneOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "timezone_offset_minutes")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _result: MutableList<GlucoseData> = mutableListOf<GlucoseData>()
        // The outer ORDER BY date asc slots the single trend row among the history rows by time.
        // When it is the newest reading overall, it comes last.
        while (_stmt.step()) {
          val _item: GlucoseData
          _item = GlucoseData()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpSensorId: String?
          if (_stmt.isNull(_columnIndexOfSensorId)) {
            _tmpSensorId = null
          } else {
            _tmpSensorId = _stmt.getText(_columnIndexOfSensorId)
          }
          _item.setSensorId(_tmpSensorId)
          val _tmpSensorType: String?
          if (_stmt.isNull(_columnIndexOfSensorType)) {
            _tmpSensorType = null
          } else {
            _tmpSensorType = _stmt.getText(_columnIndexOfSensorType)
          }
          _item.setSensorType(_tmpSensorType)
          val _tmpSensorStartDate: Long
          _tmpSensorStartDate = _stmt.getLong(_columnIndexOfSensorStartDate)
          _item.setSensorStartDate(_tmpSensorStartDate)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.setType(_tmpType)
          val _tmpAgeInSensorMinutes: Int
          _tmpAgeInSensorMinutes = _stmt.getLong(_columnIndexOfAgeInSensorMinutes).toInt()
          _item.setAgeInSensorMinutes(_tmpAgeInSensorMinutes)
          val _tmpGlucoseLevelRaw: Int
          _tmpGlucoseLevelRaw = _stmt.getLong(_columnIndexOfGlucoseLevelRaw).toInt()
          _item.setGlucoseLevelRaw(_tmpGlucoseLevelRaw)
          val _tmpCalibratedGlucose: Int
          _tmpCalibratedGlucose = _stmt.getLong(_columnIndexOfCalibratedGlucose).toInt()
          _item.setCalibratedGlucose(_tmpCalibratedGlucose)
          val _tmpRawGlucose: Int
          _tmpRawGlucose = _stmt.getLong(_columnIndexOfRawGlucose).toInt()
          _item.setRawGlucose(_tmpRawGlucose)
          val _tmpDate: Long
          // Dates from both halves of the union are read the same way, so the caller tells trend
          // from history only by the type field set a few lines above.
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpTimezoneOffsetMinutes: Int
          _tmpTimezoneOffsetMinutes = _stmt.getLong(_columnIndexOfTimezoneOffsetMinutes).toInt()
          _item.setTimezoneOffsetMinutes(_tmpTimezoneOffsetMinutes)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          _item.setSynced(_tmpIsSynced)
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          _item.setMetadataId(_tmpMetadataId)
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          _item.setClientRecordId(_tmpClientRecordId)
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          _item.setClientRecordVersion(_tmpClientRecordVersion)
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          _item.setDataOrigin(_tmpDataOrigin)
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _item.setLastModifiedTime(_tmpLastModifiedTime)
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          _item.setRecordingMethod(_tmpRecordingMethod)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits one CgmDayGlucoseData each time glucose_data changes, built from a single row of four
   * scalar subqueries over raw_glucose. latest_trend_value is the newest trend raw_glucose in the
   * window divided by 10, and avg_history_value is the mean history raw_glucose divided by 10.
   * date echoes startTs. current_sensor_log_count counts every row with the given sensor_id,
   * whatever its date or type.
   */
  public override fun observeRawSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): Flow<CgmDayGlucoseData> {
    // If raw_glucose holds an integer, raw_glucose/10 uses SQLite integer division, so 1234 gives
    // 123. avg() returns a real, so the average keeps its fraction: an average of 1234.5 gives
    // 123.45.
    val _sql: String =
        "select (select raw_glucose/10 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(raw_glucose)/10 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    // Reruns on any write to the table, including rows of other sensors or outside the window,
    // because the count subquery is not limited to the window.
    return createFlow(__db, false, arrayOf("glucose_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Six placeholders in SQL order: 1 and 2 bound the trend window, 3 and 4 the history
        // window, 5 is echoed back as the date column, and 6 is the sensor id the count matches.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        _stmt.bindText(_argIndex, currentSensorId)
        val _result: CgmDayGlucoseData
        // A SELECT with no FROM clause yields exactly one row, and any subquery that matched
        // nothing contributes NULL to it.
        if (_stmt.step()) {
          val _tmpLatestTrendValue: Float
          // When no trend row lies in the window, the subquery is NULL and getDouble reads it as
          // 0.0. The field is therefore 0.0 both for a missing reading and for a stored zero.
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          // Column 2 is the startTs bound at placeholder 5, so the emitted date equals the window
          // start.
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          // count() is never NULL; a sensor with no rows gives 0.
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          // Arguments follow CgmDayGlucoseData's constructor order: trend value, average, date,
          // count.
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          // error() throws IllegalStateException, which ends this Flow with that exception at the
          // collector.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.obvivio.cgm.`data`.model.CgmDayGlucoseData'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same shape as observeRawSummary but computed from calibrated_glucose, with the same integer
   * division of the trend value and real division of the average.
   */
  public override fun observeCalibratedSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): Flow<CgmDayGlucoseData> {
    // Example: a newest trend calibrated_glucose of 987 gives 98 for latest_trend_value, while an
    // average of 987.0 gives 98.7 for avg_history_value.
    val _sql: String =
        "select (select calibrated_glucose/10 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(calibrated_glucose)/10 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    return createFlow(__db, false, arrayOf("glucose_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        _stmt.bindText(_argIndex, currentSensorId)
        val _result: CgmDayGlucoseData
        if (_stmt.step()) {
          val _tmpLatestTrendValue: Float
          // As in the raw summary, a window with no trend row yields 0.0 here once getDouble reads
          // the NULL.
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.obvivio.cgm.`data`.model.CgmDayGlucoseData'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same shape again over glucose_level_raw, but both values are divided by the real 10.0. A trend
   * value of 1234 therefore gives 123.4, not 123.
   */
  public override fun observeSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): Flow<CgmDayGlucoseData> {
    val _sql: String =
        "select (select glucose_level_raw/10.0 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(glucose_level_raw)/10.0 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    return createFlow(__db, false, arrayOf("glucose_data")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        // The sensor id is the only text parameter and is compared for equality. Rows whose
        // sensor_id is NULL never match, so they are never counted.
        _stmt.bindText(_argIndex, currentSensorId)
        val _result: CgmDayGlucoseData
        if (_stmt.step()) {
          val _tmpLatestTrendValue: Float
          // The value is read as a Double and narrowed to Float, so 123.4 is held as the nearest
          // Float, about 123.40000153.
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          // In SQLite, avg over zero history rows is NULL, so an empty window gives 0.0 for the
          // average as well.
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.obvivio.cgm.`data`.model.CgmDayGlucoseData'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData counterpart of observeHistory, with the same SQL, inclusive bounds and row mapping.
   * The invalidation tracker reruns the query after writes to glucose_data while the LiveData has
   * active observers.
   */
  public override fun liveHistory(startTs: Long, endTs: Long): LiveData<List<GlucoseData>> {
    val _sql: String =
        "select * from glucose_data where type = \"history\" AND date >= ? AND date <= ? order by date asc"
    // createLiveData takes the watched tables first and the transaction flag second, the reverse
    // of the order createFlow uses above.
    return __db.invalidationTracker.createLiveData(arrayOf("glucose_data"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorType: Int = getColumnIndexOrThrow(_stmt, "sensor_type")
        val _columnIndexOfSensorStartDate: Int = getColumnIndexOrThrow(_stmt, "sensor_start_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAgeInSensorMinutes: Int = getColumnIndexOrThrow(_stmt, "age_in_sensor_minutes")
        val _columnIndexOfGlucoseLevelRaw: Int = getColumnIndexOrThrow(_stmt, "glucose_level_raw")
        val _columnIndexOfCalibratedGlucose: Int = getColumnIndexOrThrow(_stmt, "calibrated_glucose")
        val _columnIndexOfRawGlucose: Int = getColumnIndexOrThrow(_stmt, "raw_glucose")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimezoneOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "timezone_offset_minutes")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _result: MutableList<GlucoseData> = mutableListOf<GlucoseData>()
        // Fills each GlucoseData exactly as the Flow version does, so both observers of the same
        // window see identical objects field for field.
        while (_stmt.step()) {
          val _item: GlucoseData
          _item = GlucoseData()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpSensorId: String?
          if (_stmt.isNull(_columnIndexOfSensorId)) {
            _tmpSensorId = null
          } else {
            _tmpSensorId = _stmt.getText(_columnIndexOfSensorId)
          }
          _item.setSensorId(_tmpSensorId)
          val _tmpSensorType: String?
          if (_stmt.isNull(_columnIndexOfSensorType)) {
            _tmpSensorType = null
          } else {
            _tmpSensorType = _stmt.getText(_columnIndexOfSensorType)
          }
          _item.setSensorType(_tmpSensorType)
          val _tmpSensorStartDate: Long
          _tmpSensorStartDate = _stmt.getLong(_columnIndexOfSensorStartDate)
          _item.setSensorStartDate(_tmpSensorStartDate)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.setType(_tmpType)
          val _tmpAgeInSensorMinutes: Int
          _tmpAgeInSensorMinutes = _stmt.getLong(_columnIndexOfAgeInSensorMinutes).toInt()
          _item.setAgeInSensorMinutes(_tmpAgeInSensorMinutes)
          val _tmpGlucoseLevelRaw: Int
          _tmpGlucoseLevelRaw = _stmt.getLong(_columnIndexOfGlucoseLevelRaw).toInt()
          _item.setGlucoseLevelRaw(_tmpGlucoseLevelRaw)
          val _tmpCalibratedGlucose: Int
          _tmpCalibratedGlucose = _stmt.getLong(_columnIndexOfCalibratedGlucose).toInt()
          _item.setCalibratedGlucose(_tmpCalibratedGlucose)
          val _tmpRawGlucose: Int
          _tmpRawGlucose = _stmt.getLong(_columnIndexOfRawGlucose).toInt()
          _item.setRawGlucose(_tmpRawGlucose)
          val _tmpDate: Long
          // The row's date is within the bound window by the WHERE clause, and the list is
          // ascending by it.
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpTimezoneOffsetMinutes: Int
          _tmpTimezoneOffsetMinutes = _stmt.getLong(_columnIndexOfTimezoneOffsetMinutes).toInt()
          _item.setTimezoneOffsetMinutes(_tmpTimezoneOffsetMinutes)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          _item.setSynced(_tmpIsSynced)
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          _item.setMetadataId(_tmpMetadataId)
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          _item.setClientRecordId(_tmpClientRecordId)
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          _item.setClientRecordVersion(_tmpClientRecordVersion)
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          _item.setDataOrigin(_tmpDataOrigin)
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _item.setLastModifiedTime(_tmpLastModifiedTime)
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          _item.setRecordingMethod(_tmpRecordingMethod)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of observeHistoryAndTrend: the same union query, merging all history rows in the
   * window with the single newest trend row in date order.
   */
  public override fun liveHistoryAndTrend(startTs: Long, endTs: Long): LiveData<List<GlucoseData>> {
    val _sql: String = """
        |select * from (select * from glucose_data where type = "history" AND date >= ? AND date <= ? order by date asc) union all select * from (select * from glucose_data where type = "trend" AND date >= ? AND date <= ? order by date desc limit 1) order by date asc
        """.trimMargin()
    return __db.invalidationTracker.createLiveData(arrayOf("glucose_data"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The window is bound twice here as well, once for each subquery's pair of placeholders,
        // in the order they appear in the SQL text.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSensorId: Int = getColumnIndexOrThrow(_stmt, "sensor_id")
        val _columnIndexOfSensorType: Int = getColumnIndexOrThrow(_stmt, "sensor_type")
        val _columnIndexOfSensorStartDate: Int = getColumnIndexOrThrow(_stmt, "sensor_start_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAgeInSensorMinutes: Int = getColumnIndexOrThrow(_stmt, "age_in_sensor_minutes")
        val _columnIndexOfGlucoseLevelRaw: Int = getColumnIndexOrThrow(_stmt, "glucose_level_raw")
        val _columnIndexOfCalibratedGlucose: Int = getColumnIndexOrThrow(_stmt, "calibrated_glucose")
        val _columnIndexOfRawGlucose: Int = getColumnIndexOrThrow(_stmt, "raw_glucose")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTimezoneOffsetMinutes: Int = getColumnIndexOrThrow(_stmt, "timezone_offset_minutes")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _columnIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _columnIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _columnIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _columnIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _result: MutableList<GlucoseData> = mutableListOf<GlucoseData>()
        // An empty window emits an empty list, not null; the trend half contributes nothing when
        // no trend row falls in range.
        while (_stmt.step()) {
          val _item: GlucoseData
          _item = GlucoseData()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.setId(_tmpId)
          val _tmpSensorId: String?
          if (_stmt.isNull(_columnIndexOfSensorId)) {
            _tmpSensorId = null
          } else {
            _tmpSensorId = _stmt.getText(_columnIndexOfSensorId)
          }
          _item.setSensorId(_tmpSensorId)
          val _tmpSensorType: String?
          if (_stmt.isNull(_columnIndexOfSensorType)) {
            _tmpSensorType = null
          } else {
            _tmpSensorType = _stmt.getText(_columnIndexOfSensorType)
          }
          _item.setSensorType(_tmpSensorType)
          val _tmpSensorStartDate: Long
          _tmpSensorStartDate = _stmt.getLong(_columnIndexOfSensorStartDate)
          _item.setSensorStartDate(_tmpSensorStartDate)
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          _item.setType(_tmpType)
          val _tmpAgeInSensorMinutes: Int
          _tmpAgeInSensorMinutes = _stmt.getLong(_columnIndexOfAgeInSensorMinutes).toInt()
          _item.setAgeInSensorMinutes(_tmpAgeInSensorMinutes)
          val _tmpGlucoseLevelRaw: Int
          _tmpGlucoseLevelRaw = _stmt.getLong(_columnIndexOfGlucoseLevelRaw).toInt()
          _item.setGlucoseLevelRaw(_tmpGlucoseLevelRaw)
          val _tmpCalibratedGlucose: Int
          _tmpCalibratedGlucose = _stmt.getLong(_columnIndexOfCalibratedGlucose).toInt()
          _item.setCalibratedGlucose(_tmpCalibratedGlucose)
          val _tmpRawGlucose: Int
          _tmpRawGlucose = _stmt.getLong(_columnIndexOfRawGlucose).toInt()
          _item.setRawGlucose(_tmpRawGlucose)
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          _item.setDate(_tmpDate)
          val _tmpTimezoneOffsetMinutes: Int
          _tmpTimezoneOffsetMinutes = _stmt.getLong(_columnIndexOfTimezoneOffsetMinutes).toInt()
          _item.setTimezoneOffsetMinutes(_tmpTimezoneOffsetMinutes)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          _item.setSynced(_tmpIsSynced)
          val _tmpMetadataId: String?
          if (_stmt.isNull(_columnIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_columnIndexOfMetadataId)
          }
          _item.setMetadataId(_tmpMetadataId)
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_columnIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_columnIndexOfClientRecordId)
          }
          _item.setClientRecordId(_tmpClientRecordId)
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_columnIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_columnIndexOfClientRecordVersion)
          }
          _item.setClientRecordVersion(_tmpClientRecordVersion)
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_columnIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_columnIndexOfDataOrigin)
          }
          _item.setDataOrigin(_tmpDataOrigin)
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _item.setLastModifiedTime(_tmpLastModifiedTime)
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_columnIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_columnIndexOfRecordingMethod)
          }
          _item.setRecordingMethod(_tmpRecordingMethod)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of observeRawSummary, with the same integer-divided trend value, real-divided
   * average and six-placeholder layout.
   */
  public override fun liveRawSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): LiveData<CgmDayGlucoseData> {
    val _sql: String =
        "select (select raw_glucose/10 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(raw_glucose)/10 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    return __db.invalidationTracker.createLiveData(arrayOf("glucose_data"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        // Bound as text, so it is compared as a string against sensor_id.
        _stmt.bindText(_argIndex, currentSensorId)
        // Unlike the Flow variants, an empty result here gives null (the LiveData holds no value)
        // instead of throwing.
        val _result: CgmDayGlucoseData?
        if (_stmt.step()) {
          // Columns are read by position 0 to 3, matching the order of the aliases in the SELECT;
          // reordering the select list would shift every field.
          val _tmpLatestTrendValue: Float
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of observeCalibratedSummary. It divides calibrated_glucose the same way and,
   * like liveRawSummary, gives null instead of throwing on an empty result.
   */
  public override fun liveCalibratedSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): LiveData<CgmDayGlucoseData> {
    // Placeholders 1 to 6 carry the same meaning as in observeCalibratedSummary, so the bind block
    // below matches it line for line.
    val _sql: String =
        "select (select calibrated_glucose/10 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(calibrated_glucose)/10 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    return __db.invalidationTracker.createLiveData(arrayOf("glucose_data"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        _stmt.bindText(_argIndex, currentSensorId)
        // Nullable for the same reason as in liveRawSummary; a null result leaves observers
        // without a summary for that run.
        val _result: CgmDayGlucoseData?
        if (_stmt.step()) {
          val _tmpLatestTrendValue: Float
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LiveData form of observeSummary, dividing glucose_level_raw by 10.0 so both values keep their
   * decimal part.
   */
  public override fun liveSummary(
    startTs: Long,
    endTs: Long,
    currentSensorId: String,
  ): LiveData<CgmDayGlucoseData> {
    val _sql: String =
        "select (select glucose_level_raw/10.0 from glucose_data where type = \"trend\" AND date >= ? AND date <= ? order by date desc limit 1) as latest_trend_value, (select avg(glucose_level_raw)/10.0 from glucose_data where type = \"history\" AND date >= ? AND date <= ?) as avg_history_value, ? as date, (select count(id) from glucose_data where sensor_id = ?) as current_sensor_log_count"
    return __db.invalidationTracker.createLiveData(arrayOf("glucose_data"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endTs)
        _argIndex = 5
        _stmt.bindLong(_argIndex, startTs)
        _argIndex = 6
        _stmt.bindText(_argIndex, currentSensorId)
        val _result: CgmDayGlucoseData?
        if (_stmt.step()) {
          val _tmpLatestTrendValue: Float
          // A NULL average, from no history rows in the window, comes through as 0.0 here just as
          // in the Flow form.
          _tmpLatestTrendValue = _stmt.getDouble(0).toFloat()
          val _tmpAvgHistoryValue: Float
          _tmpAvgHistoryValue = _stmt.getDouble(1).toFloat()
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(2)
          val _tmpCurrentSensorLogCount: Int
          _tmpCurrentSensorLogCount = _stmt.getLong(3).toInt()
          _result = CgmDayGlucoseData(_tmpLatestTrendValue,_tmpAvgHistoryValue,_tmpDate,_tmpCurrentSensorLogCount)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Supplies the INSERT OR REPLACE statement and binds one GlucoseData into its 18 placeholders.
   * The base adapter steps the statement once per entity it is given.
   */
  private class GlucoseInsertAdapter : EntityInsertAdapter<GlucoseData>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `glucose_data` (`id`,`sensor_id`,`sensor_type`,`sensor_start_date`,`type`,`age_in_sensor_minutes`,`glucose_level_raw`,`calibrated_glucose`,`raw_glucose`,`date`,`timezone_offset_minutes`,`is_synced`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder numbers follow the column list in createQuery: 1 is id, 4 sensor_start_date, 10
     * date, 12 is_synced and 18 recording_method. A new column needs the same position in both
     * places.
     */
    protected override fun bind(statement: SQLiteStatement, entity: GlucoseData) {
      // id is bound as text with no null branch, unlike the nullable string fields that follow.
      statement.bindText(1, entity.id)
      val _tmpSensorId: String? = entity.getSensorId()
      // A null string is bound as SQL NULL explicitly, matching the isNull checks used when rows
      // are read back.
      if (_tmpSensorId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpSensorId)
      }
      val _tmpSensorType: String? = entity.getSensorType()
      if (_tmpSensorType == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpSensorType)
      }
      // sensor_start_date is already a Long and is bound without conversion, as is date at
      // position 10.
      statement.bindLong(4, entity.getSensorStartDate())
      val _tmpType: String? = entity.getType()
      if (_tmpType == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpType)
      }
      // Int fields are widened to Long for binding. SQLite stores them as integers, which is why
      // the readers narrow them back with toInt().
      statement.bindLong(6, entity.getAgeInSensorMinutes().toLong())
      statement.bindLong(7, entity.getGlucoseLevelRaw().toLong())
      statement.bindLong(8, entity.getCalibratedGlucose().toLong())
      statement.bindLong(9, entity.getRawGlucose().toLong())
      statement.bindLong(10, entity.getDate())
      statement.bindLong(11, entity.getTimezoneOffsetMinutes().toLong())
      // The boolean is stored as 1 or 0, the encoding countUnsynced and getUnsynced filter on with
      // is_synced = 0.
      val _tmp: Int = if (entity.isSynced()) 1 else 0
      statement.bindLong(12, _tmp.toLong())
      val _tmpMetadataId: String? = entity.getMetadataId()
      if (_tmpMetadataId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpMetadataId)
      }
      val _tmpClientRecordId: String? = entity.getClientRecordId()
      if (_tmpClientRecordId == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpClientRecordId)
      }
      val _tmpClientRecordVersion: String? = entity.getClientRecordVersion()
      if (_tmpClientRecordVersion == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpClientRecordVersion)
      }
      val _tmpDataOrigin: String? = entity.getDataOrigin()
      if (_tmpDataOrigin == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpDataOrigin)
      }
      val _tmpLastModifiedTime: String? = entity.getLastModifiedTime()
      if (_tmpLastModifiedTime == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpLastModifiedTime)
      }
      val _tmpRecordingMethod: String? = entity.getRecordingMethod()
      if (_tmpRecordingMethod == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpRecordingMethod)
      }
    }
  }

  /**
   * Binds exactly like GlucoseInsertAdapter and differs only in its conflict clause: IGNORE leaves
   * an existing clashing row untouched.
   */
  private class GlucoseInsertOrIgnoreAdapter : EntityInsertAdapter<GlucoseData>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `glucose_data` (`id`,`sensor_id`,`sensor_type`,`sensor_start_date`,`type`,`age_in_sensor_minutes`,`glucose_level_raw`,`calibrated_glucose`,`raw_glucose`,`date`,`timezone_offset_minutes`,`is_synced`,`metadata_id`,`client_record_id`,`client_record_version`,`data_origin`,`last_modified_time`,`recording_method`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Positions must stay identical to GlucoseInsertAdapter's, since both statements list the
     * columns in the same order.
     */
    protected override fun bind(statement: SQLiteStatement, entity: GlucoseData) {
      statement.bindText(1, entity.id)
      val _tmpSensorId: String? = entity.getSensorId()
      if (_tmpSensorId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpSensorId)
      }
      val _tmpSensorType: String? = entity.getSensorType()
      if (_tmpSensorType == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpSensorType)
      }
      statement.bindLong(4, entity.getSensorStartDate())
      val _tmpType: String? = entity.getType()
      if (_tmpType == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpType)
      }
      statement.bindLong(6, entity.getAgeInSensorMinutes().toLong())
      statement.bindLong(7, entity.getGlucoseLevelRaw().toLong())
      statement.bindLong(8, entity.getCalibratedGlucose().toLong())
      statement.bindLong(9, entity.getRawGlucose().toLong())
      statement.bindLong(10, entity.getDate())
      statement.bindLong(11, entity.getTimezoneOffsetMinutes().toLong())
      // Same 1-or-0 encoding as the replacing adapter, so rows written by either insert path
      // filter alike on is_synced.
      val _tmp: Int = if (entity.isSynced()) 1 else 0
      statement.bindLong(12, _tmp.toLong())
      val _tmpMetadataId: String? = entity.getMetadataId()
      if (_tmpMetadataId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpMetadataId)
      }
      val _tmpClientRecordId: String? = entity.getClientRecordId()
      if (_tmpClientRecordId == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpClientRecordId)
      }
      val _tmpClientRecordVersion: String? = entity.getClientRecordVersion()
      if (_tmpClientRecordVersion == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpClientRecordVersion)
      }
      val _tmpDataOrigin: String? = entity.getDataOrigin()
      if (_tmpDataOrigin == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpDataOrigin)
      }
      val _tmpLastModifiedTime: String? = entity.getLastModifiedTime()
      if (_tmpLastModifiedTime == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpLastModifiedTime)
      }
      val _tmpRecordingMethod: String? = entity.getRecordingMethod()
      if (_tmpRecordingMethod == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpRecordingMethod)
      }
    }
  }

  /**
   * Used by delete(list) and matches rows only by their text id.
   */
  private class GlucoseDeleteAdapter : EntityDeleteOrUpdateAdapter<GlucoseData>() {
    protected override fun createQuery(): String = "DELETE FROM `glucose_data` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: GlucoseData) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * The SET clause assigns all 18 columns, id included, so every other field of the matched row is
   * rewritten. With OR ABORT, a constraint violation throws and undoes this statement.
   */
  private class GlucoseUpdateAdapter : EntityDeleteOrUpdateAdapter<GlucoseData>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `glucose_data` SET `id` = ?,`sensor_id` = ?,`sensor_type` = ?,`sensor_start_date` = ?,`type` = ?,`age_in_sensor_minutes` = ?,`glucose_level_raw` = ?,`calibrated_glucose` = ?,`raw_glucose` = ?,`date` = ?,`timezone_offset_minutes` = ?,`is_synced` = ?,`metadata_id` = ?,`client_record_id` = ?,`client_record_version` = ?,`data_origin` = ?,`last_modified_time` = ?,`recording_method` = ? WHERE `id` = ?"

    /**
     * Positions 1 to 18 mirror the insert adapters' order. Because position 1 and the WHERE
     * placeholder both take entity.id, this adapter never changes a row's id.
     */
    protected override fun bind(statement: SQLiteStatement, entity: GlucoseData) {
      statement.bindText(1, entity.id)
      val _tmpSensorId: String? = entity.getSensorId()
      if (_tmpSensorId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpSensorId)
      }
      val _tmpSensorType: String? = entity.getSensorType()
      if (_tmpSensorType == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpSensorType)
      }
      statement.bindLong(4, entity.getSensorStartDate())
      val _tmpType: String? = entity.getType()
      if (_tmpType == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpType)
      }
      statement.bindLong(6, entity.getAgeInSensorMinutes().toLong())
      statement.bindLong(7, entity.getGlucoseLevelRaw().toLong())
      statement.bindLong(8, entity.getCalibratedGlucose().toLong())
      statement.bindLong(9, entity.getRawGlucose().toLong())
      statement.bindLong(10, entity.getDate())
      statement.bindLong(11, entity.getTimezoneOffsetMinutes().toLong())
      val _tmp: Int = if (entity.isSynced()) 1 else 0
      statement.bindLong(12, _tmp.toLong())
      val _tmpMetadataId: String? = entity.getMetadataId()
      if (_tmpMetadataId == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpMetadataId)
      }
      val _tmpClientRecordId: String? = entity.getClientRecordId()
      if (_tmpClientRecordId == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpClientRecordId)
      }
      val _tmpClientRecordVersion: String? = entity.getClientRecordVersion()
      if (_tmpClientRecordVersion == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpClientRecordVersion)
      }
      val _tmpDataOrigin: String? = entity.getDataOrigin()
      if (_tmpDataOrigin == null) {
        statement.bindNull(16)
      } else {
        statement.bindText(16, _tmpDataOrigin)
      }
      val _tmpLastModifiedTime: String? = entity.getLastModifiedTime()
      if (_tmpLastModifiedTime == null) {
        statement.bindNull(17)
      } else {
        statement.bindText(17, _tmpLastModifiedTime)
      }
      val _tmpRecordingMethod: String? = entity.getRecordingMethod()
      if (_tmpRecordingMethod == null) {
        statement.bindNull(18)
      } else {
        statement.bindText(18, _tmpRecordingMethod)
      }
      // The WHERE clause matches on the existing id.
      statement.bindText(19, entity.id)
    }
  }

  /**
   * Single-row form of insert: the same REPLACE adapter in its own write transaction, but the new
   * rowid is not returned.
   */
  public override fun insert(obj: GlucoseData): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfGlucoseData.insert(_connection, obj)
  }

  /**
   * Updates one row by id in its own transaction and returns nothing, whether or not a row
   * matched.
   */
  public override fun update(obj: GlucoseData): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfGlucoseData.handle(_connection, obj)
    // handle returns the number of changed rows; ending the block with Unit discards it.
    Unit
  }

  /**
   * Deletes each entity's row by id in one transaction. ids that are not stored delete nothing, an
   * empty list deletes nothing, and the deleted-row total is discarded.
   */
  public override fun delete(obj: List<GlucoseData>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfGlucoseData.handleMultiple(_connection, obj)
    Unit
  }

  /**
   * Reports that this DAO needs no Room type converters: every column maps directly to text or an
   * integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList<KClass<*>>()
  }
}
