/*
 * Click action that forwards IF_TOOLBAR_BACK_CLICK with a null payload to onSettingsClick.
 */
package com.obvivio.lordevel.ui

private class ToolbarBackClick(
    private val onSettingsClick: (IFSettingsClick, Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSettingsClick(IFSettingsClick.IF_TOOLBAR_BACK_CLICK, null)
    }
}
