/*
 * Creates Room databases encrypted with SQLCipher, checks that the encrypted file can be read, and
 * falls back to plain Room if encrypted creation throws. createInstance calls
 * buildSqlcipherDatabase, which builds the database with the session passphrase and runs a test
 * query on a separate thread while it waits. If the query fails, the database is cleared, closed
 * and deleted, then built again. buildDatabase holds the builder steps shared by both paths, and
 * clearAndDeleteDatabase is also public for callers.
 */
package app.database2

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import secure.prefs.DatabaseKeyProvider
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.EventLogger
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import kotlin.jvm.internal.Ref

object SecureDatabaseFactory {

    private const val TAG = "debug-secure-db"
    /**
     * Converts the session password into the passphrase bytes that SupportOpenHelperFactory takes;
     * an empty string gives an empty array.
     */
    private fun String.toBytes() = if (isEmpty()) {
        byteArrayOf()
    } else {
        this.toByteArray(charset("UTF-8"))
    }

    private fun <ROOM_DB : RoomDatabase> buildDatabase(
        context: Context,
        dbName: String,
        roomDB: Class<ROOM_DB>,
        migrations: Array<Migration>?,
        secure: Boolean,
    ): ROOM_DB {
        IxtevoLogger.debug(TAG, "getDatabase: $dbName, migrations:${migrations?.size}, secure= $secure")
        val roomBuilder = Room.databaseBuilder(context, roomDB, dbName)
        migrations?.let {
            roomBuilder.addMigrations(*it)
        }
        // Only the secure path installs the SQLCipher open helper; otherwise Room's default helper
        // opens an unencrypted file.
        if (secure) {
            val passphrase = DatabaseKeyProvider.getSessionPassword(context).toBytes()
            roomBuilder.openHelperFactory(SupportOpenHelperFactory(passphrase))
        }
        return roomBuilder.build()
    }

    private fun <ROOM_DB : RoomDatabase> buildSqlcipherDatabase(
        context: Context,
        dbName: String,
        roomDB: Class<ROOM_DB>,
        migrations: Array<Migration>?,
    ): ROOM_DB {
        // Build with SQLCipher enabled.
        IxtevoLogger.debug(TAG, "getSqlcipherDatabase: $dbName, migrations:${migrations?.size}")
        val roomDatabase = buildDatabase(context, dbName, roomDB, migrations, true)

        // Check if building Room database with SQLCipher enabled is failing.
        val querySuccess = Ref.BooleanRef()
        // Room rejects queries on the main thread unless allowed, so the check runs on a worker
        // thread. join blocks the caller until the check ends, so querySuccess is read only after
        // it has been written.
        val verifyDbThread = Thread {
            verifySqlcipherDatabase(roomDatabase, dbName, context, querySuccess)
        }
        verifyDbThread.start()
        verifyDbThread.join()

        // Return only if a test working query is succeeded.
        IxtevoLogger.debug(TAG, "getSqlcipherDatabase: returning DB, querySuccess: ${querySuccess.element}")
        // On failure, verifySqlcipherDatabase has already closed the first instance and deleted
        // its file, so a fresh encrypted database is built; this second build is not checked
        // again.
        return if (querySuccess.element) {
            roomDatabase
        } else {
            buildDatabase(context, dbName, roomDB, migrations, true)
        }
    }

    private fun <ROOM_DB : RoomDatabase> verifySqlcipherDatabase(
        roomDB: ROOM_DB,
        dbName: String,
        context: Context,
        querySuccess: Ref.BooleanRef,
    ) {
        try {
            val cursor =
                roomDB.query("select count(*) from sqlite_master", arrayOfNulls(0))
            // Success is recorded only after the query returns a cursor, and use closes that
            // cursor. Any exception, such as the file not opening with the passphrase, leads to
            // clearing and deleting the database.
            cursor.use { querySuccess.element = true }
        } catch (e: Exception) {
            IxtevoLogger.debug(TAG, "getSqlcipherDatabase: DB is corrupted maybe, resetting. Error: ${e.message}")
            EventLogger.logEventWithState("RoomSqlCipherDBReset", dbName, e.message)
            clearAndDeleteDatabase(context, dbName, roomDB)
        }
    }

    private fun <ROOM_DB : RoomDatabase> buildUnsecureDatabase(
        context: Context, dbName: String, roomDB: Class<ROOM_DB>,
        migrations: Array<Migration>?
    ): ROOM_DB {
        IxtevoLogger.debug(TAG, "getUnSecureDatabase: $dbName, migrations:${migrations?.size}")
        return buildDatabase(context, dbName, roomDB, migrations, false)
    }

    /**
     * Each step is tried on its own, so a failure while clearing or closing still lets the file be
     * deleted. Errors are reported and never thrown to the caller.
     */
    fun clearAndDeleteDatabase(context: Context, dbName: String, roomDB: RoomDatabase) {
        IxtevoLogger.debug(TAG, "clearAndDeleteDatabase: $dbName")
        try {
            roomDB.clearAllTables()
        } catch (ignored: Throwable) {
            CrashReporter.logException(ignored)
        }

        try {
            roomDB.close()
        } catch (ignored: Throwable) {
            CrashReporter.logException(ignored)
        }

        try {
            DatabaseUtils2.deleteDatabase(context, dbName)
        } catch (ignored: Throwable) {
            CrashReporter.logException(ignored)
            IxtevoLogger.debug(TAG, "clearAndDeleteDatabase: DB deletion failed, error= ${ignored.message}")
        }
    }

    fun <ROOM_DB : RoomDatabase> createInstance(
        context: Context,
        dbName: String,
        clazz: Class<ROOM_DB>,
        migrations: Array<Migration>?,
    ): ROOM_DB {
        IxtevoLogger.debug(TAG, "createInstance: $dbName, migrations:${migrations?.size}")
        // Any Throwable from the encrypted path, including one from the rebuild, falls back to an
        // unencrypted database under the same name.
        return try {
            buildSqlcipherDatabase(context, dbName, clazz, migrations)
        } catch (tr: Throwable) {
            // Fallback to the normal Room database.
            // Also log the exception.
            IxtevoLogger.debug(TAG, "createInstance: Sqlcipher DB creation failed, error= ${tr.message}}")
            CrashReporter.logException(tr)
            EventLogger.logEventWithState("RoomSqlCipherFailure", dbName, tr.message)
            buildUnsecureDatabase(context, dbName, clazz, migrations)
        }
    }
}
