/*
 * Implemented by a host activity to receive a fragment's Toolbar.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

import androidx.appcompat.widget.Toolbar

interface ToolbarListener {

    fun onToolbarReady(toolbar: Toolbar)

}
