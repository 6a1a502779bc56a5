/*
 * No-argument click action that reports IF_SAVE_CLICK with a null payload to onSettingsClick.
 */
package com.obvivio.lordevel.ui

private class SaveClickAction(
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSettingsClick(IFSettingsClick.IF_SAVE_CLICK, null)
    }
}
