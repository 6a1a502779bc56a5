/*
 * Gson model of one selectable preference option whose identity rests on its tag alone.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class PreferenceOption(

    @SerializedName("name")
    val name: String,

    @SerializedName("tag")
    private val tag: String,

    @SerializedName("description")
    private val description: String?,

    @SerializedName("image_url")
    private val imageUrl: String?,

    @SerializedName("non_veg")
    private val nonVeg: Boolean
) {

    /**
     * Two options with the same tag are equal even when name, description, image or nonVeg differ,
     * so sets and map keys collapse them to one.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PreferenceOption) {
            return false
        }
        if (other.tag != this.tag) {
            return false
        }

        return true
    }

    /**
     * Hashes only tag, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return tag.hashCode()
    }
}
