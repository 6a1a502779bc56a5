package com.obvivio.analyticsapi.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import analyticsdata.AnalyticsDao
import analyticsdata.AnalyticsEntity

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST"])
public class AnalyticsDaoImpl(
  private val __db: RoomDatabase,
) : AnalyticsDao {
  private val __insertAdapterOfAnalyticsEntity: EntityInsertAdapter<AnalyticsEntity>

  private val __deleteAdapterOfAnalyticsEntity: EntityDeleteOrUpdateAdapter<AnalyticsEntity>

  private val __updateAdapterOfAnalyticsEntity: EntityDeleteOrUpdateAdapter<AnalyticsEntity>

  init {
    this.__insertAdapterOfAnalyticsEntity = object : EntityInsertAdapter<AnalyticsEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Analytics` (`id`,`data`,`type`,`synced`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AnalyticsEntity) {
        statement.bindLong(1, entity.id)
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpData)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpType)
        }
        statement.bindLong(4, entity.synced.toLong())
      }
    }
    this.__deleteAdapterOfAnalyticsEntity = object : EntityDeleteOrUpdateAdapter<AnalyticsEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `Analytics` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnalyticsEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfAnalyticsEntity = object : EntityDeleteOrUpdateAdapter<AnalyticsEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `Analytics` SET `id` = ?,`data` = ?,`type` = ?,`synced` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnalyticsEntity) {
        statement.bindLong(1, entity.id)
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpData)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpType)
        }
        statement.bindLong(4, entity.synced.toLong())
        statement.bindLong(5, entity.id)
      }
    }
  }

  public override fun getUnsynced(): List<AnalyticsEntity> {
    val _sql: String = "select * from Analytics where synced = 0 order by id asc limit 100"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSynced: Int = getColumnIndexOrThrow(_stmt, "synced")
        val _result: MutableList<AnalyticsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnalyticsEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpSynced: Int
          _tmpSynced = _stmt.getLong(_columnIndexOfSynced).toInt()
          _item = AnalyticsEntity(id = _tmpId,data = _tmpData,type = _tmpType,synced = _tmpSynced)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(obj: AnalyticsEntity) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfAnalyticsEntity.insert(_connection, obj)
    }
  }

  public override fun update(obj: AnalyticsEntity) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfAnalyticsEntity.handle(_connection, obj)
    }
  }

  public override fun delete(obj: List<AnalyticsEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfAnalyticsEntity.handleMultiple(_connection, obj)
    }
  }

  public override suspend fun getDistinctTypes(): List<String> {
    val _sql: String = "SELECT DISTINCT type from Analytics"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPageByTypes(
    size: Int,
    pageIndex: Int,
    filters: List<String>,
  ): List<AnalyticsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM Analytics where type IN (")
    val _inputSize: Int = filters.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") order by id desc limit ")
    _stringBuilder.append("?")
    _stringBuilder.append(" offset ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in filters) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // limit and offset follow the IN list placeholders
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, size.toLong())
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, pageIndex.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSynced: Int = getColumnIndexOrThrow(_stmt, "synced")
        val _result: MutableList<AnalyticsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: AnalyticsEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpSynced: Int
          _tmpSynced = _stmt.getLong(_columnIndexOfSynced).toInt()
          _item_1 = AnalyticsEntity(id = _tmpId,data = _tmpData,type = _tmpType,synced = _tmpSynced)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPage(size: Int, pageIndex: Int): List<AnalyticsEntity> {
    val _sql: String = "SELECT * FROM Analytics order by id desc limit ? offset ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, size.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, pageIndex.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "data")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSynced: Int = getColumnIndexOrThrow(_stmt, "synced")
        val _result: MutableList<AnalyticsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnalyticsEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpData: String?
          if (_stmt.isNull(_columnIndexOfData)) {
            _tmpData = null
          } else {
            _tmpData = _stmt.getText(_columnIndexOfData)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpSynced: Int
          _tmpSynced = _stmt.getLong(_columnIndexOfSynced).toInt()
          _item = AnalyticsEntity(id = _tmpId,data = _tmpData,type = _tmpType,synced = _tmpSynced)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
