/*
 * Java-callable static entry point that receives any ToolbarScreen.
 */
package com.obvivio.basic.brisaRia.presentation.widgets

object FragmentUtils {

    @JvmStatic
    fun bindToolbar(screen: ToolbarScreen) {
    }
}
