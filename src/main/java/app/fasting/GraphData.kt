package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Date is kept as a string; value is a float.
 */
data class GraphData(@c("date") val date: String, @c("value") val value: Float)
