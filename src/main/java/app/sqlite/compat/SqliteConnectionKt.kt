/*
 * Declares isInTransaction for SQLiteConnection; every call throws NotImplementedError.
 */
package app.sqlite.compat

import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.isInTransaction(): Boolean {
    throw NotImplementedError("$this does not implement inTransaction().")

}
