/*
 * Wraps the raw glucose readings found under the capitalised CGMLogs JSON key.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.cgm.data.model.GlucoseRawData

data class CGMLogs(@SerializedName("CGMLogs") val logs: List<GlucoseRawData>? = null)
