/*
 * Callback contract through which a selected type, given as a string, is reported to a listener.
 */
package analytics6

interface TypeListener {
    public fun onTypeSelected(type: String)
}
