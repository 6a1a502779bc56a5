/*
 * Cuisine choice filled by Gson whose identity rests on its tag alone, so options with the same
 * tag count as equal in sets and maps.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class CuisineOption {

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("tag")
    lateinit var tag: String
        private set

    @SerializedName("subtext")
    lateinit var subtext: String
        private set

    @SerializedName("icon_url")
    lateinit var iconUrl: String
        private set

    @SerializedName("is_staple_cuisine")
    var stapleCuisine: Boolean = false

    @SerializedName("is_selected")
    var selected: Boolean = false

    /**
     * Name, subtext, icon and both flags are ignored; null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        val option = other as? CuisineOption ?: return false
        return tag == option.tag
    }

    override fun hashCode(): Int {
        // Reading tag before Gson sets it throws, since it is lateinit.
        return tag.hashCode()
    }
}
