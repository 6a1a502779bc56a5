/*
 * Typed bind and get helpers for SQLiteStatement that map Boolean, Float and Int onto its long and
 * double values; bind indices start at 1 and read indices at 0.
 */
package app.sqlite.compat

import androidx.annotation.IntRange
import androidx.sqlite.SQLiteStatement

fun SQLiteStatement.bindBoolean(@IntRange(from = 1) index: Int, value: Boolean) {
    this.bindLong(index, if (value) 1L else 0L)
}

/**
 * Any nonzero value reads as true, so both 2 and -1 give true.
 */
fun SQLiteStatement.getBoolean(@IntRange(from = 0) index: Int): Boolean {
    return this.getLong(index) != 0L
}

fun SQLiteStatement.bindFloat(@IntRange(from = 1) index: Int, value: Float) {
    this.bindDouble(index, value.toDouble())
}

fun SQLiteStatement.getFloat(@IntRange(from = 0) index: Int): Float {
    return this.getDouble(index).toFloat()
}

fun SQLiteStatement.bindInt(@IntRange(from = 1) index: Int, value: Int) {
    this.bindLong(index, value.toLong())
}

/**
 * toInt keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
 */
fun SQLiteStatement.getInt(@IntRange(from = 0) index: Int): Int {
    return this.getLong(index).toInt()
}

/**
 * Names are listed in column order, starting at index 0.
 */
fun SQLiteStatement.getColumnNames(): List<String> {
    val count = getColumnCount()
    return buildList(capacity = count) {
        repeat(count) { index ->
            add(getColumnName(index))
        }
    }
}
