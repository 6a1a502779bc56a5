/*
 * Reads and writes rows of the exercises table for the ExerciseDao interface, turning each SQLite
 * row into an ExerciseEntity and back. Each overriding method runs its work through
 * performBlocking on the one RoomDatabase passed in. Queries ask for a read-only connection with
 * no transaction, while inserts, updates, deletes and markDeleted ask for a writable connection
 * inside a transaction. Hand-written statements are prepared, bound by 1-based position, stepped
 * row by row and closed in a finally block. Whole-entity writes go through the three adapter
 * fields, which supply the SQL and the column bindings. Deletion is either soft, by flagging
 * is_deleted through markDeleted, or hard, by removing rows through delete.
 */
package app.exercise.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import exercise.ExerciseEntity
import kotlin.reflect.KClass

/**
 * Holds no mutable state: the database and the three adapters are set once at construction and
 * only read afterwards.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class ExerciseDaoImpl(
  `__db`: RoomDatabase,
) : ExerciseDao {
  /**
   * Database handed to every performBlocking call; connections are obtained per call inside the
   * block and never kept in a field.
   */
  private val __db: RoomDatabase = `__db`

  /**
   * Builds and binds the INSERT OR REPLACE statement that both insert overloads use.
   */
  private val insertAdapter: EntityInsertAdapter<ExerciseEntity>

  /**
   * Removes rows matched on uid, platform_source and source; only delete uses it, whereas
   * markDeleted flags rows and leaves them in the table.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<ExerciseEntity>

  /**
   * Rewrites every column of the row matched on uid, platform_source and source; both update
   * overloads use it.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<ExerciseEntity>
  /**
   * Each adapter is created once per DAO instance and reused by every later call.
   */
  init {
    this.insertAdapter = ExerciseInsertAdapter()
    this.deleteAdapter = ExerciseDeleteAdapter()
    this.updateAdapter = ExerciseUpdateAdapter()
  }

  /**
   * Returns every row whose is_synced flag is 0, without filtering on is_deleted. Rows
   * soft-deleted by markDeleted, which also clears is_synced, therefore show up here. No match
   * yields an empty list, never null.
   */
  override fun getUnsyncedExercises(): List<ExerciseEntity> {
    val _sql: String = "SELECT * FROM exercises WHERE is_synced = 0"
    // The arguments true, false request a read-only connection and no transaction. The statement
    // is prepared inside the block, so it never outlives the connection.
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, so the SELECT * order need
        // not match the entity. A missing column throws here, before any row is read.
        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exercise_name")
        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _cursorIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exercise_type")
        val _cursorIndexOfExerciseHmeType: Int = getColumnIndexOrThrow(_stmt, "exercise_hme_type")
        val _cursorIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _cursorIndexOfTotalCalories: Int = getColumnIndexOrThrow(_stmt, "total_calories")
        val _cursorIndexOfActiveCalories: Int = getColumnIndexOrThrow(_stmt, "active_calories")
        val _cursorIndexOfBmrCalories: Int = getColumnIndexOrThrow(_stmt, "bmr_calories")
        val _cursorIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _cursorIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _cursorIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _cursorIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _cursorIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _cursorIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        // Rows are appended in the order SQLite steps through them; the query has no ORDER BY, so
        // no sort order is promised.
        val _result: MutableList<ExerciseEntity> = mutableListOf()
        // step returns true while a row is available and false once the result is exhausted, which
        // ends the loop.
        while (_stmt.step()) {
          val _item: ExerciseEntity
          val _tmpUid: String
          // uid is read without a null check because the entity field is non-null.
          _tmpUid = _stmt.getText(_cursorIndexOfUid)
          // Nullable columns all follow one pattern: isNull decides first, and only a non-NULL
          // value is read, because the typed getters return non-null Kotlin types and cannot
          // express NULL.
          val _tmpServerId: String?
          if (_stmt.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_cursorIndexOfServerId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpExerciseName: String?
          if (_stmt.isNull(_cursorIndexOfExerciseName)) {
            _tmpExerciseName = null
          } else {
            _tmpExerciseName = _stmt.getText(_cursorIndexOfExerciseName)
          }
          val _tmpStartTime: Long
          // Times stay 64-bit integers from column to entity, with no narrowing, unlike the Int
          // fields below.
          _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          val _tmpExerciseType: Int
          // SQLite integers are 64-bit, so Int fields are read with getLong and narrowed by toInt,
          // which keeps only the low 32 bits. For example, a stored 4294967297 becomes 1.
          _tmpExerciseType = _stmt.getLong(_cursorIndexOfExerciseType).toInt()
          val _tmpExerciseHmeType: Int?
          if (_stmt.isNull(_cursorIndexOfExerciseHmeType)) {
            _tmpExerciseHmeType = null
          } else {
            // A NULL exercise_hme_type stays null instead of becoming 0, so callers can tell an
            // absent value from zero.
            _tmpExerciseHmeType = _stmt.getLong(_cursorIndexOfExerciseHmeType).toInt()
          }
          val _tmpSteps: Int?
          if (_stmt.isNull(_cursorIndexOfSteps)) {
            _tmpSteps = null
          } else {
            // The same narrowing applies to steps: a stored 2147483648 wraps to -2147483648.
            _tmpSteps = _stmt.getLong(_cursorIndexOfSteps).toInt()
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_cursorIndexOfDistance)) {
            _tmpDistance = null
          } else {
            // Real columns are read with getDouble and need no conversion.
            _tmpDistance = _stmt.getDouble(_cursorIndexOfDistance)
          }
          val _tmpTotalCalories: Double?
          if (_stmt.isNull(_cursorIndexOfTotalCalories)) {
            _tmpTotalCalories = null
          } else {
            _tmpTotalCalories = _stmt.getDouble(_cursorIndexOfTotalCalories)
          }
          val _tmpActiveCalories: Double?
          if (_stmt.isNull(_cursorIndexOfActiveCalories)) {
            _tmpActiveCalories = null
          } else {
            _tmpActiveCalories = _stmt.getDouble(_cursorIndexOfActiveCalories)
          }
          val _tmpBmrCalories: Double?
          if (_stmt.isNull(_cursorIndexOfBmrCalories)) {
            _tmpBmrCalories = null
          } else {
            _tmpBmrCalories = _stmt.getDouble(_cursorIndexOfBmrCalories)
          }
          val _tmpMetadataId: String?
          if (_stmt.isNull(_cursorIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_cursorIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_cursorIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_cursorIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_cursorIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_cursorIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_cursorIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_cursorIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_cursorIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_cursorIndexOfRecordingMethod)
          }
          val _tmpPlatformSource: Int
          // platform_source and source are never checked for NULL. Together with uid, they form
          // the WHERE clause that the update and delete adapters match on.
          _tmpPlatformSource = _stmt.getLong(_cursorIndexOfPlatformSource).toInt()
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_cursorIndexOfSource).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          // Booleans are stored as integers and any nonzero value reads as true, so a stored 2
          // gives isSynced = true. The insert and update adapters only ever write 0 or 1.
          _tmp = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_cursorIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          // The constructor takes 23 values positionally, in the same order as the adapters'
          // column lists. A new column therefore needs matching changes here, in the other two
          // full-row readers, and in both adapters' bind methods.
          _item = ExerciseEntity(_tmpUid,_tmpServerId,_tmpTitle,_tmpExerciseName,_tmpStartTime,_tmpEndTime,_tmpExerciseType,_tmpExerciseHmeType,_tmpSteps,_tmpDistance,_tmpTotalCalories,_tmpActiveCalories,_tmpBmrCalories,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpPlatformSource,_tmpSource,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws; the exception still reaches the caller.
        _stmt.close()
      }
    }
  }

  /**
   * Filters on start_time only, inclusive at both ends, and skips soft-deleted rows; end_time
   * plays no part. With startTime 1000 and endTime 2000, a row starting at 2000 is returned even
   * if it ends at 5000, while one starting at 999 is not. A startTime greater than endTime yields
   * an empty list.
   */
  override fun getExercisesInRange(startTime: Long, endTime: Long): List<ExerciseEntity> {
    val _sql: String = "SELECT * FROM exercises where start_time >= ? AND start_time <= ? AND is_deleted = 0"
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions are 1-based: position 1 takes the lower bound and position 2 the upper
        // bound, matching the order of the ? marks in the SQL.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        // From here to the end of the loop, the mapping repeats the one in getUnsyncedExercises
        // column for column. A schema change has to be made in both places and in
        // findByUidAndSource.
        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exercise_name")
        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _cursorIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exercise_type")
        val _cursorIndexOfExerciseHmeType: Int = getColumnIndexOrThrow(_stmt, "exercise_hme_type")
        val _cursorIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _cursorIndexOfTotalCalories: Int = getColumnIndexOrThrow(_stmt, "total_calories")
        val _cursorIndexOfActiveCalories: Int = getColumnIndexOrThrow(_stmt, "active_calories")
        val _cursorIndexOfBmrCalories: Int = getColumnIndexOrThrow(_stmt, "bmr_calories")
        val _cursorIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _cursorIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _cursorIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _cursorIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _cursorIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _cursorIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        // Unlike getUnsyncedExercises, this query does not filter is_synced, so synced and
        // unsynced rows both appear.
        val _result: MutableList<ExerciseEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExerciseEntity
          val _tmpUid: String
          _tmpUid = _stmt.getText(_cursorIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_cursorIndexOfServerId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpExerciseName: String?
          if (_stmt.isNull(_cursorIndexOfExerciseName)) {
            _tmpExerciseName = null
          } else {
            _tmpExerciseName = _stmt.getText(_cursorIndexOfExerciseName)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          val _tmpExerciseType: Int
          _tmpExerciseType = _stmt.getLong(_cursorIndexOfExerciseType).toInt()
          val _tmpExerciseHmeType: Int?
          if (_stmt.isNull(_cursorIndexOfExerciseHmeType)) {
            _tmpExerciseHmeType = null
          } else {
            _tmpExerciseHmeType = _stmt.getLong(_cursorIndexOfExerciseHmeType).toInt()
          }
          val _tmpSteps: Int?
          if (_stmt.isNull(_cursorIndexOfSteps)) {
            _tmpSteps = null
          } else {
            _tmpSteps = _stmt.getLong(_cursorIndexOfSteps).toInt()
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_cursorIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_cursorIndexOfDistance)
          }
          val _tmpTotalCalories: Double?
          if (_stmt.isNull(_cursorIndexOfTotalCalories)) {
            _tmpTotalCalories = null
          } else {
            _tmpTotalCalories = _stmt.getDouble(_cursorIndexOfTotalCalories)
          }
          val _tmpActiveCalories: Double?
          if (_stmt.isNull(_cursorIndexOfActiveCalories)) {
            _tmpActiveCalories = null
          } else {
            _tmpActiveCalories = _stmt.getDouble(_cursorIndexOfActiveCalories)
          }
          val _tmpBmrCalories: Double?
          if (_stmt.isNull(_cursorIndexOfBmrCalories)) {
            _tmpBmrCalories = null
          } else {
            _tmpBmrCalories = _stmt.getDouble(_cursorIndexOfBmrCalories)
          }
          val _tmpMetadataId: String?
          if (_stmt.isNull(_cursorIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_cursorIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_cursorIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_cursorIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_cursorIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_cursorIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_cursorIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_cursorIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_cursorIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_cursorIndexOfRecordingMethod)
          }
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_cursorIndexOfPlatformSource).toInt()
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_cursorIndexOfSource).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_cursorIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _item = ExerciseEntity(_tmpUid,_tmpServerId,_tmpTitle,_tmpExerciseName,_tmpStartTime,_tmpEndTime,_tmpExerciseType,_tmpExerciseHmeType,_tmpSteps,_tmpDistance,_tmpTotalCalories,_tmpActiveCalories,_tmpBmrCalories,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpPlatformSource,_tmpSource,_tmpIsSynced,_tmpIsDeleted)
          _result.add(_item)
        }
        // When no row falls in the range, the loop never runs and an empty list comes back.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts all entities in one write transaction and returns the SQLite row id assigned to each,
   * in input order. Because the statement is INSERT OR REPLACE, an entity that clashes with an
   * existing row on a unique constraint replaces that row instead of failing.
   */
  override fun insert(exercises: List<ExerciseEntity>): List<Long> = performBlocking(this.__db, false, true) { _connection ->
    insertAdapter.insertAndReturnIdsList(_connection, exercises)
  }

  /**
   * Applies the same range rule as getExercisesInRange (start_time inclusive at both ends,
   * soft-deleted rows excluded) and narrows it to one source value, returning only uid strings.
   * The query has no DISTINCT, so a uid stored in several matching rows appears once per row.
   */
  override fun getUidsInRange(
    startTime: Long,
    endTime: Long,
    source: Int,
  ): List<String> {
    val _sql: String = "SELECT uid FROM exercises where start_time >= ? AND start_time <= ? AND is_deleted = 0 AND source = ?"
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endTime)
        _argIndex = 3
        // source is an Int widened to Long for binding, which loses nothing.
        _stmt.bindLong(_argIndex, source.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Only uid is selected, so it is result column 0. Result columns are 0-based while bind
          // positions are 1-based.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one entity by uid and source and returns null when nothing matches. It does not
   * filter on is_deleted, so soft-deleted rows are still found. It does not constrain
   * platform_source, so when several rows match, the one SQLite steps to first is returned, and no
   * ORDER BY fixes which.
   */
  override fun findByUidAndSource(uid: String, source: Int): ExerciseEntity? {
    val _sql: String = "SELECT * FROM exercises WHERE uid = ? AND source = ?"
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // uid is bound as text and source as an integer, in the order of the ? marks.
        _stmt.bindText(_argIndex, uid)
        _argIndex = 2
        _stmt.bindLong(_argIndex, source.toLong())
        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _cursorIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exercise_name")
        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _cursorIndexOfExerciseType: Int = getColumnIndexOrThrow(_stmt, "exercise_type")
        val _cursorIndexOfExerciseHmeType: Int = getColumnIndexOrThrow(_stmt, "exercise_hme_type")
        val _cursorIndexOfSteps: Int = getColumnIndexOrThrow(_stmt, "steps")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "distance")
        val _cursorIndexOfTotalCalories: Int = getColumnIndexOrThrow(_stmt, "total_calories")
        val _cursorIndexOfActiveCalories: Int = getColumnIndexOrThrow(_stmt, "active_calories")
        val _cursorIndexOfBmrCalories: Int = getColumnIndexOrThrow(_stmt, "bmr_calories")
        val _cursorIndexOfMetadataId: Int = getColumnIndexOrThrow(_stmt, "metadata_id")
        val _cursorIndexOfClientRecordId: Int = getColumnIndexOrThrow(_stmt, "client_record_id")
        val _cursorIndexOfClientRecordVersion: Int = getColumnIndexOrThrow(_stmt, "client_record_version")
        val _cursorIndexOfDataOrigin: Int = getColumnIndexOrThrow(_stmt, "data_origin")
        val _cursorIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _cursorIndexOfRecordingMethod: Int = getColumnIndexOrThrow(_stmt, "recording_method")
        val _cursorIndexOfPlatformSource: Int = getColumnIndexOrThrow(_stmt, "platform_source")
        val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
        val _cursorIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
        val _cursorIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "is_deleted")
        val _result: ExerciseEntity?
        if (_stmt.step()) {
          val _tmpUid: String
          _tmpUid = _stmt.getText(_cursorIndexOfUid)
          val _tmpServerId: String?
          if (_stmt.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null
          } else {
            _tmpServerId = _stmt.getText(_cursorIndexOfServerId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
          }
          val _tmpExerciseName: String?
          if (_stmt.isNull(_cursorIndexOfExerciseName)) {
            _tmpExerciseName = null
          } else {
            _tmpExerciseName = _stmt.getText(_cursorIndexOfExerciseName)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_cursorIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_cursorIndexOfEndTime)
          val _tmpExerciseType: Int
          _tmpExerciseType = _stmt.getLong(_cursorIndexOfExerciseType).toInt()
          val _tmpExerciseHmeType: Int?
          if (_stmt.isNull(_cursorIndexOfExerciseHmeType)) {
            _tmpExerciseHmeType = null
          } else {
            _tmpExerciseHmeType = _stmt.getLong(_cursorIndexOfExerciseHmeType).toInt()
          }
          val _tmpSteps: Int?
          if (_stmt.isNull(_cursorIndexOfSteps)) {
            _tmpSteps = null
          } else {
            _tmpSteps = _stmt.getLong(_cursorIndexOfSteps).toInt()
          }
          val _tmpDistance: Double?
          if (_stmt.isNull(_cursorIndexOfDistance)) {
            _tmpDistance = null
          } else {
            _tmpDistance = _stmt.getDouble(_cursorIndexOfDistance)
          }
          val _tmpTotalCalories: Double?
          if (_stmt.isNull(_cursorIndexOfTotalCalories)) {
            _tmpTotalCalories = null
          } else {
            _tmpTotalCalories = _stmt.getDouble(_cursorIndexOfTotalCalories)
          }
          val _tmpActiveCalories: Double?
          if (_stmt.isNull(_cursorIndexOfActiveCalories)) {
            _tmpActiveCalories = null
          } else {
            _tmpActiveCalories = _stmt.getDouble(_cursorIndexOfActiveCalories)
          }
          val _tmpBmrCalories: Double?
          if (_stmt.isNull(_cursorIndexOfBmrCalories)) {
            _tmpBmrCalories = null
          } else {
            _tmpBmrCalories = _stmt.getDouble(_cursorIndexOfBmrCalories)
          }
          val _tmpMetadataId: String?
          if (_stmt.isNull(_cursorIndexOfMetadataId)) {
            _tmpMetadataId = null
          } else {
            _tmpMetadataId = _stmt.getText(_cursorIndexOfMetadataId)
          }
          val _tmpClientRecordId: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordId)) {
            _tmpClientRecordId = null
          } else {
            _tmpClientRecordId = _stmt.getText(_cursorIndexOfClientRecordId)
          }
          val _tmpClientRecordVersion: String?
          if (_stmt.isNull(_cursorIndexOfClientRecordVersion)) {
            _tmpClientRecordVersion = null
          } else {
            _tmpClientRecordVersion = _stmt.getText(_cursorIndexOfClientRecordVersion)
          }
          val _tmpDataOrigin: String?
          if (_stmt.isNull(_cursorIndexOfDataOrigin)) {
            _tmpDataOrigin = null
          } else {
            _tmpDataOrigin = _stmt.getText(_cursorIndexOfDataOrigin)
          }
          val _tmpLastModifiedTime: String?
          if (_stmt.isNull(_cursorIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getText(_cursorIndexOfLastModifiedTime)
          }
          val _tmpRecordingMethod: String?
          if (_stmt.isNull(_cursorIndexOfRecordingMethod)) {
            _tmpRecordingMethod = null
          } else {
            _tmpRecordingMethod = _stmt.getText(_cursorIndexOfRecordingMethod)
          }
          val _tmpPlatformSource: Int
          _tmpPlatformSource = _stmt.getLong(_cursorIndexOfPlatformSource).toInt()
          val _tmpSource: Int
          _tmpSource = _stmt.getLong(_cursorIndexOfSource).toInt()
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_cursorIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpIsDeleted: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_cursorIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_1 != 0
          _result = ExerciseEntity(_tmpUid,_tmpServerId,_tmpTitle,_tmpExerciseName,_tmpStartTime,_tmpEndTime,_tmpExerciseType,_tmpExerciseHmeType,_tmpSteps,_tmpDistance,_tmpTotalCalories,_tmpActiveCalories,_tmpBmrCalories,_tmpMetadataId,_tmpClientRecordId,_tmpClientRecordVersion,_tmpDataOrigin,_tmpLastModifiedTime,_tmpRecordingMethod,_tmpPlatformSource,_tmpSource,_tmpIsSynced,_tmpIsDeleted)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Soft-deletes every row whose uid is in ids, whatever its source or platform_source, by setting
   * is_deleted to 1 and is_synced to 0. Such rows stay in the table, are hidden from both range
   * queries and are returned by getUnsyncedExercises. Unknown uids simply match nothing.
   */
  override fun markDeleted(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE exercises SET is_deleted = 1, is_synced = 0 WHERE uid in (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one comma-separated ? per id, so three ids give uid in (?,?,?),
    // which the loop below fills in list order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The arguments false, true request a writable connection inside a transaction, so the update
    // reaches all listed rows or, if it throws, none of them.
    return performBlocking(this.__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bind positions start at 1 and advance once per id. A duplicate id just fills a second
        // placeholder with the same value and matches the same row.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the UPDATE, which yields no rows; the number of changed rows is not
        // reported to the caller.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single-entity form of insert: it runs the same INSERT OR REPLACE statement in its own write
   * transaction but does not return the row id.
   */
  public override fun insert(obj: ExerciseEntity): Unit = performBlocking(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, obj)
  }

  /**
   * Rewrites the row whose uid, platform_source and source match obj, taking every column value
   * from obj. If no row matches, nothing changes and no error is raised.
   */
  public override fun update(obj: ExerciseEntity): Unit = performBlocking(__db, false, true) { _connection ->
    updateAdapter.handle(_connection, obj)
    // handle returns the number of rows changed; ending the block with Unit discards that count to
    // fit the method's Unit return type.
    Unit
  }

  /**
   * Applies the per-entity update to each item inside one transaction. Under UPDATE OR ABORT a
   * constraint violation throws, and the exception leaves the transaction uncommitted, so none of
   * the list's updates is kept.
   */
  public override fun update(obj: List<ExerciseEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    updateAdapter.handleMultiple(_connection, obj)
    Unit
  }

  /**
   * Hard-deletes each entity's row, matched on uid, platform_source and source, inside one
   * transaction. Entities with no matching row are skipped without error, and all other fields of
   * the passed entities are ignored.
   */
  public override fun delete(obj: List<ExerciseEntity>): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAdapter.handleMultiple(_connection, obj)
    Unit
  }

  public companion object {
    /**
     * Declares that no type converters are needed: every entity field is bound with bindText,
     * bindLong or bindDouble, and Booleans are turned into 1 or 0 inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
