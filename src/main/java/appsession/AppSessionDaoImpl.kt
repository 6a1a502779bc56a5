/*
 * Implements AppSessionDao directly against SQLite connections taken from the RoomDatabase, with
 * every method running its work through performBlocking. The two queries use read-only access
 * without a transaction, and the writes use writable, transactional access. The mark and update
 * methods run on the calling thread, while the Rx methods wrap the same blocking call in
 * Maybe.fromCallable or Completable.fromAction so it runs on subscription. Rows are mapped by
 * looking up column indexes by name and decoding integer flags to Boolean, and two private
 * adapters bind entity fields for inserts and updates.
 */
package appsession

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import io.reactivex.Completable
import io.reactivex.Maybe
import kotlin.reflect.KClass
import session.data.AppSessionEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AppSessionDaoImpl(
	private val database: RoomDatabase
) : AppSessionDao {
	/**
	 * Holds the INSERT OR REPLACE statement and its binding for insertSession; one instance is
	 * reused on every call.
	 */
	private val insertAdapter: SessionInsertAdapter = SessionInsertAdapter()

	/**
	 * Serves updateSession, finding the row to change by the entity's own sessionId.
	 */
	private val updateAdapter: SessionUpdateAdapter = SessionUpdateAdapter()

	public override fun markSessionEnded(sessionId: String): Unit {
		// Writable and transactional; an id with no row updates nothing, and no affected-row count
		// is returned.
		performBlocking(database, false, true) { _connection ->
			val _sql: String = "UPDATE app_session SET app_session_ended = 1 WHERE session_id=?"
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				// Binding is 1-based, so index 1 fills the single ? placeholder.
				_stmt.bindText(_argIndex, sessionId)
				// One step runs the UPDATE; use closes the statement afterwards.
				_stmt.step()
			}
		}
	}

	public override fun getUnsyncedEndedSessions(): Maybe<List<AppSessionEntity>> {
		// Builds the whole list inside the connection lambda. Because the list is never null, the
		// Maybe emits it, possibly empty, instead of completing empty.
		val _rxCreate: (SQLiteConnection) -> List<AppSessionEntity> = { _connection ->
			val _sql: String = "SELECT * from app_session WHERE is_synced = 0 AND app_session_ended = 1"
			_connection.prepare(_sql).use { _stmt ->
				val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
				// Indexes are resolved by column name once, before the loop. getColumnIndexOrThrow
				// fails if the SELECT * result lacks a named column.
				val _columnIndexOfSessionStart: Int = getColumnIndexOrThrow(_stmt, "session_start")
				val _columnIndexOfSessionEnd: Int = getColumnIndexOrThrow(_stmt, "session_end")
				val _columnIndexOfSessionTime: Int = getColumnIndexOrThrow(_stmt, "session_time")
				val _columnIndexOfSessionMinimize: Int = getColumnIndexOrThrow(_stmt, "session_minimize")
				val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
				val _columnIndexOfPreAuthKey: Int = getColumnIndexOrThrow(_stmt, "pre_auth_key")
				val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
				val _columnIndexOfAppSessionEnded: Int = getColumnIndexOrThrow(_stmt,
						"app_session_ended")
				val _result: MutableList<AppSessionEntity> = mutableListOf()
				// Each step advances one row and returns false when none remain, so no match
				// yields an empty list.
				while (_stmt.step()) {
					val _item: AppSessionEntity
					val _tmpSessionId: String
					_tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
					val _tmpSessionStart: Long
					_tmpSessionStart = _stmt.getLong(_columnIndexOfSessionStart)
					val _tmpSessionEnd: Long
					_tmpSessionEnd = _stmt.getLong(_columnIndexOfSessionEnd)
					val _tmpSessionTime: Long
					_tmpSessionTime = _stmt.getLong(_columnIndexOfSessionTime)
					val _tmpSessionMinimize: Long
					_tmpSessionMinimize = _stmt.getLong(_columnIndexOfSessionMinimize)
					val _tmpIsSynced: Boolean
					val _tmp: Int
					// Flags are stored as integers: 0 decodes to false, and any other value, such
					// as 1 or 2, decodes to true.
					_tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
					_tmpIsSynced = _tmp != 0
					val _tmpPreAuthKey: String?
					if (_stmt.isNull(_columnIndexOfPreAuthKey)) {
						_tmpPreAuthKey = null
					} else {
						_tmpPreAuthKey = _stmt.getText(_columnIndexOfPreAuthKey)
					}
					val _tmpUserId: Int
					// user_id is read as a 64-bit value and narrowed with toInt, which keeps only
					// the low 32 bits.
					_tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
					val _tmpAppSessionEnded: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfAppSessionEnded).toInt()
					_tmpAppSessionEnded = _tmp_1 != 0
					_item =
							AppSessionEntity(_tmpSessionId,_tmpSessionStart,_tmpSessionEnd,_tmpSessionTime,_tmpSessionMinimize,_tmpIsSynced,_tmpPreAuthKey,_tmpUserId,_tmpAppSessionEnded)
					_result.add(_item)
				}
				_result
			}
		}
		// Read-only and without a transaction; performBlocking runs only when the Maybe is
		// subscribed.
		return Maybe.fromCallable { performBlocking(database, true, false, _rxCreate) }
	}

	public override fun insertSession(appSessionEntity: AppSessionEntity): Completable {
		val _rxCreate: (SQLiteConnection) -> Unit = { _connection ->
			insertAdapter.insert(_connection, appSessionEntity)
		}
		// Completable.fromAction defers the transactional insert until subscription, and an
		// exception from it reaches subscribers as onError.
		return Completable.fromAction { performBlocking(database, false, true, _rxCreate) }
	}

	public override fun markSessionSynced(sessionId: String): Unit {
		// Same shape as markSessionEnded but sets is_synced, which drops the row from
		// getUnsyncedEndedSessions results.
		performBlocking(database, false, true) { _connection ->
			val _sql: String = "UPDATE app_session SET is_synced = 1 WHERE session_id=?"
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				_stmt.bindText(_argIndex, sessionId)
				_stmt.step()
			}
		}
	}

	public override fun getSession(sessionId: String): Maybe<AppSessionEntity> {
		val _rxCreate: (SQLiteConnection) -> AppSessionEntity? = { _connection ->
			val _sql: String = "SELECT * from app_session WHERE session_id=?"
			_connection.prepare(_sql).use { _stmt ->
				var _argIndex: Int = 1
				// The argument is bound before the column lookups; both need only the prepared
				// statement.
				_stmt.bindText(_argIndex, sessionId)
				val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
				val _columnIndexOfSessionStart: Int = getColumnIndexOrThrow(_stmt, "session_start")
				val _columnIndexOfSessionEnd: Int = getColumnIndexOrThrow(_stmt, "session_end")
				val _columnIndexOfSessionTime: Int = getColumnIndexOrThrow(_stmt, "session_time")
				val _columnIndexOfSessionMinimize: Int = getColumnIndexOrThrow(_stmt, "session_minimize")
				val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
				val _columnIndexOfPreAuthKey: Int = getColumnIndexOrThrow(_stmt, "pre_auth_key")
				val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
				val _columnIndexOfAppSessionEnded: Int = getColumnIndexOrThrow(_stmt,
						"app_session_ended")
				val _result: AppSessionEntity?
				if (_stmt.step()) {
					val _tmpSessionId: String
					_tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
					val _tmpSessionStart: Long
					_tmpSessionStart = _stmt.getLong(_columnIndexOfSessionStart)
					val _tmpSessionEnd: Long
					_tmpSessionEnd = _stmt.getLong(_columnIndexOfSessionEnd)
					val _tmpSessionTime: Long
					_tmpSessionTime = _stmt.getLong(_columnIndexOfSessionTime)
					val _tmpSessionMinimize: Long
					_tmpSessionMinimize = _stmt.getLong(_columnIndexOfSessionMinimize)
					val _tmpIsSynced: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
					_tmpIsSynced = _tmp != 0
					val _tmpPreAuthKey: String?
					if (_stmt.isNull(_columnIndexOfPreAuthKey)) {
						_tmpPreAuthKey = null
					} else {
						_tmpPreAuthKey = _stmt.getText(_columnIndexOfPreAuthKey)
					}
					val _tmpUserId: Int
					_tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
					val _tmpAppSessionEnded: Boolean
					val _tmp_1: Int
					_tmp_1 = _stmt.getLong(_columnIndexOfAppSessionEnded).toInt()
					_tmpAppSessionEnded = _tmp_1 != 0
					_result =
							AppSessionEntity(_tmpSessionId,_tmpSessionStart,_tmpSessionEnd,_tmpSessionTime,_tmpSessionMinimize,_tmpIsSynced,_tmpPreAuthKey,_tmpUserId,_tmpAppSessionEnded)
				} else {
					// No row gives null, which Maybe.fromCallable turns into an empty completion
					// rather than an error.
					_result = null
				}
				_result
			}
		}
		return Maybe.fromCallable { performBlocking(database, true, false, _rxCreate) }
	}

	public override fun updateSession(appSessionEntity: AppSessionEntity): Unit {
		// Writable and transactional; UPDATE OR ABORT fails on a constraint conflict, and a
		// sessionId with no row leaves the table unchanged.
		performBlocking(database, false, true) { _connection ->
			updateAdapter.handle(_connection, appSessionEntity)
		}
	}

	/**
	 * Binds nine entity fields in the INSERT's column order; OR REPLACE deletes any row whose key
	 * conflicts before inserting.
	 */
	private class SessionInsertAdapter : EntityInsertAdapter<AppSessionEntity>() {
		protected override fun createQuery(): String =
				"INSERT OR REPLACE INTO `app_session` (`session_id`,`session_start`,`session_end`,`session_time`,`session_minimize`,`is_synced`,`pre_auth_key`,`user_id`,`app_session_ended`) VALUES (?,?,?,?,?,?,?,?,?)"

		protected override fun bind(statement: SQLiteStatement, entity: AppSessionEntity): Unit {
			statement.bindText(1, entity.sessionId)
			statement.bindLong(2, entity.sessionStart)
			statement.bindLong(3, entity.sessionEnd)
			statement.bindLong(4, entity.sessionTime)
			statement.bindLong(5, entity.sessionMinimize)
			// Booleans become 1 or 0, matching how the reads decode them.
			val _tmp: Int = if (entity.isSynced) 1 else 0
			statement.bindLong(6, _tmp.toLong())
			val _tmpPreAuthKey: String? = entity.preAuthKey
			if (_tmpPreAuthKey == null) {
				statement.bindNull(7)
			} else {
				statement.bindText(7, _tmpPreAuthKey)
			}
			statement.bindLong(8, entity.userId.toLong())
			val _tmp_1: Int = if (entity.appSessionEnded) 1 else 0
			statement.bindLong(9, _tmp_1.toLong())
		}
	}

	/**
	 * Rewrites every column, session_id included, in the row whose key equals entity.sessionId.
	 */
	private class SessionUpdateAdapter : EntityDeleteOrUpdateAdapter<AppSessionEntity>() {
		protected override fun createQuery(): String =
				"UPDATE OR ABORT `app_session` SET `session_id` = ?,`session_start` = ?,`session_end` = ?,`session_time` = ?,`session_minimize` = ?,`is_synced` = ?,`pre_auth_key` = ?,`user_id` = ?,`app_session_ended` = ? WHERE `session_id` = ?"

		protected override fun bind(statement: SQLiteStatement, entity: AppSessionEntity): Unit {
			statement.bindText(1, entity.sessionId)
			statement.bindLong(2, entity.sessionStart)
			statement.bindLong(3, entity.sessionEnd)
			statement.bindLong(4, entity.sessionTime)
			statement.bindLong(5, entity.sessionMinimize)
			val _tmp: Int = if (entity.isSynced) 1 else 0
			statement.bindLong(6, _tmp.toLong())
			val _tmpPreAuthKey: String? = entity.preAuthKey
			if (_tmpPreAuthKey == null) {
				statement.bindNull(7)
			} else {
				statement.bindText(7, _tmpPreAuthKey)
			}
			statement.bindLong(8, entity.userId.toLong())
			val _tmp_1: Int = if (entity.appSessionEnded) 1 else 0
			statement.bindLong(9, _tmp_1.toLong())
			// The tenth placeholder is the WHERE key; since it holds the same value as index 1, an
			// update never changes a row's id.
			statement.bindText(10, entity.sessionId)
		}
	}

	public companion object {
		/**
		 * Returns an empty list because every field maps straight to a text or integer column.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
