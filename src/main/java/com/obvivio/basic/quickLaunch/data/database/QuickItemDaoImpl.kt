package com.obvivio.basic.quickLaunch.data.database

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

/** QuickItemDao's Room code, written as Room would generate it (QuickItemDB_Impl.quickItemDao). */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class QuickItemDaoImpl(
  __db: RoomDatabase,
) : QuickItemDao {
  private val __db: RoomDatabase = __db

  public override fun getUnsynced(): List<PostItem> {
    val _sql: String = "SELECT * FROM quick_launch WHERE sync_pending = 1 ORDER BY timestamp"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfSyncPending: Int = getColumnIndexOrThrow(_stmt, "sync_pending")
        val _columnIndexOfQuickItemId: Int = getColumnIndexOrThrow(_stmt, "quick_item_id")
        val _result: MutableList<PostItem> = mutableListOf()
        while (_stmt.step()) {
          _result.add(PostItem(_stmt.getLong(_columnIndexOfId), _stmt.getLong(_columnIndexOfTimestamp),
              _stmt.getLong(_columnIndexOfSyncPending).toInt() != 0, _stmt.getLong(_columnIndexOfQuickItemId)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun markSynced(ids: List<Long>) {
    val _sql: String = "UPDATE quick_launch SET sync_pending = 0 WHERE id IN (" +
        ids.joinToString(",") { "?" } + ")"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        ids.forEachIndexed { _index, _id -> _stmt.bindLong(_index + 1, _id) }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteSynced() {
    execute("DELETE FROM quick_launch WHERE sync_pending = 0")
  }

  public override fun deleteAll() {
    execute("DELETE FROM quick_launch")
  }

  private fun execute(_sql: String) {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
