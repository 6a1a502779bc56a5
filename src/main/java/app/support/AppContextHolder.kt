/*
 * Contract for holding an Android Context, with initialize and release lifecycle calls.
 */
package app.support

import android.content.Context

interface AppContextHolder {
    val context: Context
    fun release()
    fun initialize()
}
