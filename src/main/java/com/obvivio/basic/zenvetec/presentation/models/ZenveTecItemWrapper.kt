/*
 * Mutable holder for a list of wrapped rows and a selection flag, starting empty and unselected.
 */
package com.obvivio.basic.zenvetec.presentation.models

class ZenveTecItemWrapper {
    var items: MutableList<YogaInfoItemWrapper> = ArrayList()
    var selected: Boolean = false

}
