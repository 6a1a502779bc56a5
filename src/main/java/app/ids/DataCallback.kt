package app.ids

import android.content.Context

/**
 * Hands a result to the receiver; the receiver casts data itself.
 */
interface DataCallback {
    /**
     * @param data data could be of any type based on your preference, but after cast it to
     * appropriate type, and only then use it.
     */
    fun onData(context: Context, data: Any?)
}
