package applaunch

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Hand-written Room accessor; every query string must stay in step with the annotations on
 * AppLaunchDao.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AppLaunchDaoImpl(
	private val database: RoomDatabase
) : AppLaunchDao {
	private val insertAdapter: LaunchInsertAdapter = LaunchInsertAdapter()

	private val updateAdapter: LaunchUpdateAdapter = LaunchUpdateAdapter()

	public override fun insert(appLaunchModel: AppLaunchModel): Unit {
		performBlocking(database, false, true) { _connection ->
			insertAdapter.insert(_connection, appLaunchModel)
		}
	}

	public override fun update(appLaunchModel: AppLaunchModel): Unit {
		performBlocking(database, false, true) { _connection ->
			updateAdapter.handle(_connection, appLaunchModel)
		}
	}

	public override fun getUnsyncedAppLaunches(): List<AppLaunchModel> =
			query("SELECT * FROM app_launch WHERE is_synced = 0")

	public override fun getAllAppLaunches(): List<AppLaunchModel> = query("SELECT * FROM app_launch")

	private fun query(_sql: String): List<AppLaunchModel> =
			performBlocking(database, true, false) { _connection ->
				_connection.prepare(_sql).use { _stmt -> readAll(_stmt) }
			}

	private fun readAll(_stmt: SQLiteStatement): List<AppLaunchModel> {
		val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
		val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "app_version")
		val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
		val _columnIndexOfPreAuthKey: Int = getColumnIndexOrThrow(_stmt, "pre_auth_key")
		val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "is_synced")
		val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
		val _result: MutableList<AppLaunchModel> = mutableListOf()
		while (_stmt.step()) {
			val _tmpAppVersion: String? =
					if (_stmt.isNull(_columnIndexOfAppVersion)) null else _stmt.getText(_columnIndexOfAppVersion)
			val _tmpPreAuthKey: String? =
					if (_stmt.isNull(_columnIndexOfPreAuthKey)) null else _stmt.getText(_columnIndexOfPreAuthKey)
			_result.add(AppLaunchModel(
					_stmt.getLong(_columnIndexOfTimestamp),
					_tmpAppVersion,
					_stmt.getLong(_columnIndexOfUserId).toInt(),
					_tmpPreAuthKey,
					_stmt.getLong(_columnIndexOfIsSynced).toInt() != 0,
					_stmt.getLong(_columnIndexOfId)))
		}
		return _result
	}

	/**
	 * id is left out so SQLite assigns the next row id.
	 */
	private class LaunchInsertAdapter : EntityInsertAdapter<AppLaunchModel>() {
		protected override fun createQuery(): String =
				"INSERT OR ABORT INTO `app_launch` (`timestamp`,`app_version`,`user_id`,`pre_auth_key`,`is_synced`) VALUES (?,?,?,?,?)"

		protected override fun bind(statement: SQLiteStatement, entity: AppLaunchModel): Unit {
			statement.bindLong(1, entity.timestamp)
			val _tmpAppVersion: String? = entity.appVersion
			if (_tmpAppVersion == null) statement.bindNull(2) else statement.bindText(2, _tmpAppVersion)
			statement.bindLong(3, entity.userId.toLong())
			val _tmpPreAuthKey: String? = entity.preAuthKey
			if (_tmpPreAuthKey == null) statement.bindNull(4) else statement.bindText(4, _tmpPreAuthKey)
			statement.bindLong(5, if (entity.isSynced) 1L else 0L)
		}
	}

	private class LaunchUpdateAdapter : EntityDeleteOrUpdateAdapter<AppLaunchModel>() {
		protected override fun createQuery(): String =
				"UPDATE OR ABORT `app_launch` SET `timestamp` = ?,`app_version` = ?,`user_id` = ?,`pre_auth_key` = ?,`is_synced` = ?,`id` = ? WHERE `id` = ?"

		protected override fun bind(statement: SQLiteStatement, entity: AppLaunchModel): Unit {
			statement.bindLong(1, entity.timestamp)
			val _tmpAppVersion: String? = entity.appVersion
			if (_tmpAppVersion == null) statement.bindNull(2) else statement.bindText(2, _tmpAppVersion)
			statement.bindLong(3, entity.userId.toLong())
			val _tmpPreAuthKey: String? = entity.preAuthKey
			if (_tmpPreAuthKey == null) statement.bindNull(4) else statement.bindText(4, _tmpPreAuthKey)
			statement.bindLong(5, if (entity.isSynced) 1L else 0L)
			statement.bindLong(6, entity.id)
			statement.bindLong(7, entity.id)
		}
	}

	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
