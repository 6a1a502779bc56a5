/*
 * Callback interface that delivers a received ColorRangeMap to its implementer.
 */
package com.obvivio.smart_scale

import com.obvivio.renmeNex.data.model.ColorRangeMap

interface ColorRangeListener {
    fun onColorRangeMapReceived(colorRangeMap: ColorRangeMap)
}
