/*
 * Pairs an item subtype with a limit, both set only by Gson; limit defaults to 0.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class ItemSubtypeChoice {
    @SerializedName("item_subtype")
    lateinit var itemSubtype: String
        private set

    @SerializedName("limit")
    var limit: Int = 0
        private set
}
