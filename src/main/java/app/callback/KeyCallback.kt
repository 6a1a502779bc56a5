/*
 * Declares a single callback that receives a key as a string.
 */
package app.callback

interface KeyCallback {
    fun onKey(key: String)
}
