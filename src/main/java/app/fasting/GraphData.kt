package app.fasting

import ed.c

/**
 * Date is kept as a string; value is a float.
 */
data class GraphData(@c("date") val date: String, @c("value") val value: Float)
