/*
 * Receives the two click actions of a food-eaten question row, each with the row's model.
 */
package app.dashboard.adapter

import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel

interface ActivityHost {
    fun onItemPrimaryClick(data: FoodEatenQuestionsModel)
    fun onItemSecondaryClick(data: FoodEatenQuestionsModel)
}
