/*
 * Carries an expert id and timestamp that Gson writes under the keys expert_id and timestamp.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class BookSlot(
    @SerializedName("expert_id")private val expertId:Int,
    @SerializedName("timestamp")private val timestamp:String
) {
}
