/*
 * Callbacks for a changed webview config, default horizontal item, or webview config paired with a
 * selection card; every argument may be null.
 */
package app.snap.events

import app.config3.HorizontalItem
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem

interface SnapConfigListener {

    fun onConfigChanged(webviewConfigItem: WebviewConfigItem?)
    fun onDefaultConfigChanged(horizontalItem: HorizontalItem?)
    fun onConfigItemChanged(webviewConfigItem: WebviewConfigItem?, selectionCardItem: SelectionCardItem?)
}
