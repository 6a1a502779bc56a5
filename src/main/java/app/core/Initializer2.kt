/*
 * Single-method interface taking a Context; fun allows lambda implementations.
 */
package app.core

import android.content.Context

fun interface Initializer2 {
    fun initialize(context: Context)
}
