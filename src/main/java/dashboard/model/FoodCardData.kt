/*
 * Wraps parsed card data and turns the food card's insight fields into a FoodCardInfo, or nothing
 * when no insight text exists.
 */
package dashboard.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.dashboard.model.Cards
import com.obvivio.basic.dashboard.model.UiInfo

class FoodCardData (
    @SerializedName("cards")
    private val cards: Cards? = null
) {
    fun buildFoodCardInfo(): FoodCardInfo?{
        val uiInfo: UiInfo? = cards?.foodCard?.uiInfo
        val text = uiInfo?.insightsText
        // Missing cards, food card or UI info all leave text null, so an icon or link alone never
        // produces a card.
        if(text.isNullOrBlank()){
            return null
        }
        val foodCardInfo = FoodCardInfo()
        foodCardInfo.setText(text)
        foodCardInfo.setIcon(uiInfo?.insightsIcon)
        foodCardInfo.setCta(uiInfo?.insightsUrl)
        return foodCardInfo
    }
}
