/*
 * One chart point pairing a date string with a float value, read from JSON.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

data class GraphData(@SerializedName("date") val date: String, @SerializedName("value") val value: Float)
