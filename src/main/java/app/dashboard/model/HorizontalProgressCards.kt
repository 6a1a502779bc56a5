/*
 * Gson-mapped card with an id and a list of progress items; every field is nullable, so a key
 * missing from the JSON stays null.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class HorizontalProgressCards(
    @SerializedName("card_id")
    var id: String?,
    @SerializedName("items")
    var items: List<Item>?
) {
    /**
     * The percentage and its color arrive ready-made from JSON and are not computed here from
     * currentValue and totalValue.
     */
    data class Item(
        @SerializedName("name")
        var name: String?,
        @SerializedName("current_value")
        var currentValue: Double?,
        @SerializedName("total_value")
        var totalValue: Double?,
        @SerializedName("unit")
        var unit: String?,
        @SerializedName("percentage")
        var percentage: Int?,
        @SerializedName("percentage_color")
        var percentageColor: String?
    )
}
