package model

/**
 * One row of the DIY food info screen's details list (an ingredient or a detail line): the text it shows.
 */
class FoodDetailRow(private val label: String) {
    fun label(): String = label
}
