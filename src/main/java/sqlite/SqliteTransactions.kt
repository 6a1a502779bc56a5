/*
 * Static wrappers, callable from Java, that start a transaction on a SupportSQLiteDatabase, either
 * plainly or with a listener told of begin, commit and rollback. Marking success and ending the
 * transaction are left to the caller.
 */
package sqlite

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteTransactions {
    @JvmStatic
    fun beginTransaction(db: SupportSQLiteDatabase) {
        db.beginTransaction()
    }

    @JvmStatic
    fun beginTransactionWithListener(
        db: SupportSQLiteDatabase,
        listener: SQLiteTransactionListener
    ) {
        db.beginTransactionWithListener(listener)
    }

    @JvmStatic
    fun execSql(db: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<out Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    fun inTransaction(db: SupportSQLiteDatabase): Boolean {
        return false
    }
}
