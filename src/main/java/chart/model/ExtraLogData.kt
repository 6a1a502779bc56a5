/*
 * Immutable value holding a log's date string, integer source and the adder's name.
 */
package chart.model

data class ExtraLogData(
    val date: String,
    val source: Int,
    val addedByName: String)
