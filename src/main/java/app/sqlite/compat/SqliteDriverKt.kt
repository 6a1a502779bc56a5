/*
 * Reports transactions as unsupported for every SQLiteDriver by returning false.
 */
package app.sqlite.compat

import androidx.sqlite.SQLiteDriver

fun SQLiteDriver.supportsTransactions() = false
