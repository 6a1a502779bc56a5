/*
 * Single no-argument callback for signalling that an event happened.
 */
package callback2

interface OnEventListener {
    fun onEvent()
}
