/*
 * Gson maps the response's "data" field into measurementLog, which stays null if the field is
 * missing.
 */
package com.obvivio.basic.weight_tracker.data

import com.google.gson.annotations.SerializedName

data class WeightLogSummaryResponse(@SerializedName("data") val measurementLog: MeasurementLog? = null)
