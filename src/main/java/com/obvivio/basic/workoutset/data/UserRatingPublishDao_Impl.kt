package com.obvivio.basic.workoutset.`data`

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.userrating.`data`.UserRatingPublishDetail
import dao.UserRatingDao
import io.reactivex.Completable
import kotlin.reflect.KClass

internal class UserRatingPublishDao_Impl(
  __db: RoomDatabase,
) : UserRatingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUserRatingPublishDetail: EntityInsertAdapter<UserRatingPublishDetail>
  init {
    this.__db = __db
    this.__insertAdapterOfUserRatingPublishDetail = object : EntityInsertAdapter<UserRatingPublishDetail>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `UserRatingPublishDetail` (`data`,`priority`,`id`,`user_responded`,`user_responded_timestamp`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserRatingPublishDetail) {
        statement.bindText(1, entity.data)
        statement.bindLong(2, entity.priority.toLong())
        statement.bindLong(3, entity.ratingId.toLong())
        statement.bindLong(4, if (entity.userResponded) 1L else 0L)
        statement.bindLong(5, entity.userRespondedTimestamp)
      }
    }
  }

  public override val ratings: List<String>
    get() {
      val _sql: String = "SELECT data FROM UserRatingPublishDetail WHERE user_responded = 0 ORDER BY priority"
      return performBlocking(__db, true, false) { _connection ->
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

  public override fun insertRatings(ratings: List<UserRatingPublishDetail>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfUserRatingPublishDetail.insert(_connection, ratings)
  }

  public override fun markActivity(responded: Int, timestamp: Long, ratingId: Int): Completable {
    val _sql: String = "UPDATE UserRatingPublishDetail SET user_responded = ?, user_responded_timestamp = ? WHERE id = ?"
    return Completable.fromAction { performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, responded.toLong())
        _stmt.bindLong(2, timestamp)
        _stmt.bindLong(3, ratingId.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    } }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM UserRatingPublishDetail"
    performBlocking(__db, false, true) { _connection ->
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
