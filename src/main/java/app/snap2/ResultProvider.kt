/*
 * Contract for a source of optional snap disclaimer UI data, where null means there is none.
 */
package app.snap2

import ui.info.SnapDisclaimerUIData

interface ResultProvider {
    fun getResult(): SnapDisclaimerUIData?
}
