package app.database

import android.database.Cursor

/**
 * Row count of this cursor as [DbUtils.countRows] gives it: -1 for a null or empty cursor.
 */
fun Cursor?.countRows(): Int = DbUtils.countRows(this)

/**
 * Closes this cursor if it is open; failures are logged, as in [DbUtils.closeCursor].
 */
fun Cursor?.closeCursor() = DbUtils.closeCursor(this)
