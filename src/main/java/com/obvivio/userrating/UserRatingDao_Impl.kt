package com.obvivio.userrating

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.userrating.data.UserRatingPublishDao
import app.userrating.data.UserRatingPublishDetail
import io.reactivex.Completable
import kotlin.reflect.KClass

/**
 * The dashboard rating database's DAO, written as Room would generate it.
 */
internal class UserRatingDao_Impl(
  __db: RoomDatabase,
) : UserRatingPublishDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfUserRatingPublishDetail: EntityInsertAdapter<UserRatingPublishDetail> = object : EntityInsertAdapter<UserRatingPublishDetail>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `UserRatingPublishDetail` (`data`,`priority`,`id`,`user_responded`,`user_responded_timestamp`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserRatingPublishDetail) {
      bindEntity(statement, entity)
    }
  }

  private val __deleteAdapterOfUserRatingPublishDetail: EntityDeleteOrUpdateAdapter<UserRatingPublishDetail> = object : EntityDeleteOrUpdateAdapter<UserRatingPublishDetail>() {
    protected override fun createQuery(): String = "DELETE FROM `UserRatingPublishDetail` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserRatingPublishDetail) {
      statement.bindLong(1, entity.ratingId.toLong())
    }
  }

  private val __updateAdapterOfUserRatingPublishDetail: EntityDeleteOrUpdateAdapter<UserRatingPublishDetail> = object : EntityDeleteOrUpdateAdapter<UserRatingPublishDetail>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `UserRatingPublishDetail` SET `data` = ?,`priority` = ?,`id` = ?,`user_responded` = ?,`user_responded_timestamp` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: UserRatingPublishDetail) {
      bindEntity(statement, entity)
      statement.bindLong(6, entity.ratingId.toLong())
    }
  }

  private fun bindEntity(statement: SQLiteStatement, entity: UserRatingPublishDetail) {
    statement.bindText(1, entity.data)
    statement.bindLong(2, entity.priority.toLong())
    statement.bindLong(3, entity.ratingId.toLong())
    statement.bindLong(4, if (entity.userResponded) 1L else 0L)
    statement.bindLong(5, entity.userRespondedTimestamp)
  }

  public override fun insert(obj: UserRatingPublishDetail): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfUserRatingPublishDetail.insert(_connection, obj)
  }

  public override fun insert(obj: List<UserRatingPublishDetail>): List<Long> = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfUserRatingPublishDetail.insertAndReturnIdsList(_connection, obj)
  }

  public override fun insertLogs(userActivityLogs: List<UserRatingPublishDetail>): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfUserRatingPublishDetail.insert(_connection, userActivityLogs)
  }

  public override fun update(obj: UserRatingPublishDetail): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfUserRatingPublishDetail.handle(_connection, obj)
    Unit
  }

  public override fun update(obj: List<UserRatingPublishDetail>): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfUserRatingPublishDetail.handleMultiple(_connection, obj)
    Unit
  }

  public override fun delete(obj: List<UserRatingPublishDetail>): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __deleteAdapterOfUserRatingPublishDetail.handleMultiple(_connection, obj)
    Unit
  }

  public override fun getUnrespondedData(): List<String> {
    val _sql: String = "SELECT data from UserRatingPublishDetail WHERE user_responded=0 order by priority asc"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun markResponded(userResponded: Int, timestamp: Long, ratingId: Int): Completable {
    val _sql: String = "UPDATE UserRatingPublishDetail SET user_responded = ?, user_responded_timestamp = ? WHERE id = ?"
    return Completable.fromAction { performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userResponded.toLong())
        _stmt.bindLong(2, timestamp)
        _stmt.bindLong(3, ratingId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    } }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE from UserRatingPublishDetail"
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
