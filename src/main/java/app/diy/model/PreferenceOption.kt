package app.diy.model

import com.google.gson.annotations.SerializedName as c

class PreferenceOption(

    @c("name")
    val name: String,

    @c("tag")
    private val tag: String,

    @c("description")
    private val description: String?,

    @c("image_url")
    private val imageUrl: String?,

    @c("non_veg")
    private val nonVeg: Boolean
) {

    /**
     * Equality and hashing use tag alone. Two options with the same tag but different names or
     * descriptions count as duplicates in sets and maps.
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

    override fun hashCode(): Int {
        return tag.hashCode()
    }
}
