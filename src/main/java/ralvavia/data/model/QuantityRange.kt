/*
 * Gson model of a quantity range; each bound is null when absent.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class QuantityRange {
    @SerializedName("low")
    private var low: Double? = null

    @SerializedName("high")
    var high: Double? = null
        private set
}
