/*
 * A LanleTorItem row identified by a group id and a meal type character.
 */
package lanletor.items

data class SaveMealItem(
    override val groupId: Int,
    val mealTypeChar: String
) : LanleTorItem()
