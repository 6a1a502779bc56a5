/*
 * Snapshot of the screen state: the rows to display, the position to scroll to, optional
 * lock-state info and a flag. isShowValtaRia returns showValtaRiaOb.
 */
package lanletor.items

class LanleTorState(
    private val items: List<LanleTorItem>,
    private val positionToScroll: Int,
    private val lanleTorLockStateInfo: LanleTorLockStateInfo?,
    private val showValtaRiaOb: Boolean
) {

    fun getLockStateInfo(): LanleTorLockStateInfo? {
        return lanleTorLockStateInfo
    }

    fun getItems(): List<LanleTorItem> {
        return items
    }

    fun getPositionToScroll(): Int {
        return positionToScroll
    }

    fun isShowValtaRia(): Boolean {
        return showValtaRiaOb
    }
}
