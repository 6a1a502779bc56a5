package com.obvivio.basic.assistant.database

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.assistant.AssistantDao
import app.assistant.AssistantMessage
import kotlin.reflect.KClass

/**
 * The assistant store's DAO, written as Room would generate it.
 */
internal class AssistantDao_Impl(
  __db: RoomDatabase,
) : AssistantDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfAssistantMessage: EntityInsertAdapter<AssistantMessage> = object : EntityInsertAdapter<AssistantMessage>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `assistant` (`local_id`,`server_id`,`text`,`from_user`,`time_stamp`,`extras`,`speech`,`rating`,`should_show_rating`,`message_reply_for`,`action_result`,`message_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: AssistantMessage) {
      bindEntity(statement, entity)
    }
  }

  private val __deleteAdapterOfAssistantMessage: EntityDeleteOrUpdateAdapter<AssistantMessage> = object : EntityDeleteOrUpdateAdapter<AssistantMessage>() {
    protected override fun createQuery(): String = "DELETE FROM `assistant` WHERE `local_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AssistantMessage) {
      statement.bindText(1, entity.localId)
    }
  }

  private val __updateAdapterOfAssistantMessage: EntityDeleteOrUpdateAdapter<AssistantMessage> = object : EntityDeleteOrUpdateAdapter<AssistantMessage>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `assistant` SET `local_id` = ?,`server_id` = ?,`text` = ?,`from_user` = ?,`time_stamp` = ?,`extras` = ?,`speech` = ?,`rating` = ?,`should_show_rating` = ?,`message_reply_for` = ?,`action_result` = ?,`message_type` = ? WHERE `local_id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: AssistantMessage) {
      bindEntity(statement, entity)
      statement.bindText(13, entity.localId)
    }
  }

  private fun bindEntity(statement: SQLiteStatement, entity: AssistantMessage) {
    statement.bindText(1, entity.localId)
    val _serverId: Long? = entity.serverId
    if (_serverId == null) statement.bindNull(2) else statement.bindLong(2, _serverId)
    statement.bindText(3, entity.text)
    statement.bindLong(4, if (entity.fromUser) 1L else 0L)
    statement.bindLong(5, entity.timeStamp)
    val _extras: String? = entity.messageExtras
    if (_extras == null) statement.bindNull(6) else statement.bindText(6, _extras)
    val _speech: String? = entity.speech
    if (_speech == null) statement.bindNull(7) else statement.bindText(7, _speech)
    statement.bindLong(8, entity.rating.toLong())
    statement.bindLong(9, if (entity.shouldShowRating) 1L else 0L)
    val _replyFor: String? = entity.messageReplyFor
    if (_replyFor == null) statement.bindNull(10) else statement.bindText(10, _replyFor)
    val _actionResult: Int? = entity.actionResult
    if (_actionResult == null) statement.bindNull(11) else statement.bindLong(11, _actionResult.toLong())
    val _messageType: String? = entity.messageType
    if (_messageType == null) statement.bindNull(12) else statement.bindText(12, _messageType)
  }

  /** Reads every row of a SELECT * FROM assistant statement. */
  private fun readMessages(_stmt: SQLiteStatement): MutableList<AssistantMessage> {
    val _cLocalId: Int = getColumnIndexOrThrow(_stmt, "local_id")
    val _cServerId: Int = getColumnIndexOrThrow(_stmt, "server_id")
    val _cText: Int = getColumnIndexOrThrow(_stmt, "text")
    val _cFromUser: Int = getColumnIndexOrThrow(_stmt, "from_user")
    val _cTimeStamp: Int = getColumnIndexOrThrow(_stmt, "time_stamp")
    val _cExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
    val _cSpeech: Int = getColumnIndexOrThrow(_stmt, "speech")
    val _cRating: Int = getColumnIndexOrThrow(_stmt, "rating")
    val _cShouldShowRating: Int = getColumnIndexOrThrow(_stmt, "should_show_rating")
    val _cReplyFor: Int = getColumnIndexOrThrow(_stmt, "message_reply_for")
    val _cActionResult: Int = getColumnIndexOrThrow(_stmt, "action_result")
    val _cMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
    val _result: MutableList<AssistantMessage> = mutableListOf()
    while (_stmt.step()) {
      _result.add(AssistantMessage(
        localId = _stmt.getText(_cLocalId),
        serverId = if (_stmt.isNull(_cServerId)) null else _stmt.getLong(_cServerId),
        text = _stmt.getText(_cText),
        fromUser = _stmt.getLong(_cFromUser) != 0L,
        timeStamp = _stmt.getLong(_cTimeStamp),
        messageExtras = if (_stmt.isNull(_cExtras)) null else _stmt.getText(_cExtras),
        speech = if (_stmt.isNull(_cSpeech)) null else _stmt.getText(_cSpeech),
        rating = _stmt.getLong(_cRating).toInt(),
        shouldShowRating = _stmt.getLong(_cShouldShowRating) != 0L,
        messageReplyFor = if (_stmt.isNull(_cReplyFor)) null else _stmt.getText(_cReplyFor),
        actionResult = if (_stmt.isNull(_cActionResult)) null else _stmt.getLong(_cActionResult).toInt(),
        messageType = if (_stmt.isNull(_cMessageType)) null else _stmt.getText(_cMessageType),
      ))
    }
    return _result
  }

  private fun queryMessages(_sql: String, bindArgs: (SQLiteStatement) -> Unit = {}): List<AssistantMessage> =
    performBlocking(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt)
        readMessages(_stmt)
      } finally {
        _stmt.close()
      }
    }

  private fun execute(_sql: String, bindArgs: (SQLiteStatement) -> Unit = {}) {
    performBlocking(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bindArgs(_stmt)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(obj: AssistantMessage): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfAssistantMessage.insert(_connection, obj)
  }

  public override fun insert(obj: List<AssistantMessage>): List<Long> = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfAssistantMessage.insertAndReturnIdsList(_connection, obj)
  }

  public override fun update(obj: AssistantMessage): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfAssistantMessage.handle(_connection, obj)
    Unit
  }

  public override fun update(obj: List<AssistantMessage>): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __updateAdapterOfAssistantMessage.handleMultiple(_connection, obj)
    Unit
  }

  public override fun delete(obj: List<AssistantMessage>): Unit = performBlocking(__db, false, true) { _connection: SQLiteConnection ->
    __deleteAdapterOfAssistantMessage.handleMultiple(_connection, obj)
    Unit
  }

  public override fun updateServerId(localId: String, newServerId: Long, newTimeStamp: Long) {
    execute("UPDATE assistant SET server_id=?,time_stamp=? WHERE local_id=?") { _stmt ->
      _stmt.bindLong(1, newServerId)
      _stmt.bindLong(2, newTimeStamp)
      _stmt.bindText(3, localId)
    }
  }

  public override fun getLatestMessage(): List<AssistantMessage> =
    queryMessages("SELECT * FROM assistant ORDER BY time_stamp DESC LIMIT 1")

  public override fun observeAll(): LiveData<List<AssistantMessage>> {
    val _sql: String = "SELECT * FROM (SELECT * FROM assistant ORDER BY time_stamp) ORDER BY time_stamp ASC"
    return __db.invalidationTracker.createLiveData(arrayOf("assistant"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readMessages(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAll(): List<AssistantMessage> =
    queryMessages("SELECT * FROM assistant ORDER BY time_stamp ASC")

  public override fun getByServerId(serverId: Long): List<AssistantMessage> =
    queryMessages("SELECT * FROM assistant WHERE server_id=?") { _stmt -> _stmt.bindLong(1, serverId) }

  public override fun deleteAll() {
    execute("DELETE from assistant")
  }

  public override fun deleteUnsyncedUserMessages() {
    execute("DELETE from assistant where from_user = 1 AND server_id is NULL")
  }

  public override fun getLatestBotMessage(): List<AssistantMessage> =
    queryMessages("SELECT * FROM assistant WHERE from_user=0 ORDER BY time_stamp DESC LIMIT 1")

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
