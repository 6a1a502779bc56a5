/*
 * Gson-mapped quantity bounds, where low and high may each be null.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class QuantityRange {
    @SerializedName("low")
    var low: Float? = null

    @SerializedName("high")
    private var high: Float? = null
}
