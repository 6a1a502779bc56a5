/*
 * Mutable sync-state holder; value has no public getter and is written only through setValue.
 */
package state

class SyncState {
    var timestamp: Long? = null
    private var value: Int? = null
    var label: String? = null
    var count = 0
    var enabled = false
    var threshold = 100

    fun setValue(value: Int?) {
        this.value = value
    }
}
