/*
 * Groups an error's title and message with the date, request id, meal type and option id it
 * belongs to.
 */
package app.guide.ui

data class MealChangeErrorUIData(
    val title : String,
    val message: String,
    val date : String,
    val requestId : String,
    val mealType : Int,
    val optionId : String
)
