package com.obvivio.basic.assistant.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.assistant.AssistantDao
import app.assistant.AssistantMessage
import com.obvivio.base.BaseApplication

/**
 * The assistant chat's local store: the conversation's messages (the `assistant` table), kept
 * until the server clears them or the user signs out.
 */
@Database(
    entities = [AssistantMessage::class],
    version = 1,
    exportSchema = false
)
abstract class AssistantDB : RoomDatabase() {

    abstract fun assistantMessageDao(): AssistantDao

    companion object {
        private val instanceLazy = lazy {
            Room.databaseBuilder(
                BaseApplication.AppComponentHolder.getContext(),
                AssistantDB::class.java,
                "assistant.db"
            ).build()
        }

        @JvmStatic
        @Synchronized
        fun getDatabase(): AssistantDB = instanceLazy.value

        /** Deletes the conversation's messages (the server's clear-messages push). */
        @JvmStatic
        fun clearMessages() {
            getDatabase().assistantMessageDao().deleteAll()
        }

        /** Empties every table of the store (sign-out). */
        @JvmStatic
        fun clearDatabase() {
            getDatabase().clearAllTables()
        }
    }
}
