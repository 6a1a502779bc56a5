/*
 * Single-method completion callback; as a fun interface it accepts a lambda.
 */
package app.mellarex

fun interface DraraRoCallback {
    fun onComplete()
}
