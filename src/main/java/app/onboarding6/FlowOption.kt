/*
 * Selectable option filled by Gson, with equality on tag and name together; extras is parsed but
 * kept private.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FlowOption {

    @SerializedName("tag")
    var tag: String? = null
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("is_selected")
    var isSelected: Boolean = false
        private set

    @SerializedName("extras")
    private var extras: OptionExtras? = null

    override fun equals(other: Any?): Boolean {
        val option = other as? FlowOption ?: return false
        // Two null tags compare equal, so untagged options with the same name match.
        if (tag != option.tag) return false
        return name == option.name
    }

    override fun hashCode(): Int {
        // On a null tag, Kotlin's nullable hashCode returns 0, so untagged options still hash by
        // name.
        return tag.hashCode() + name.hashCode()
    }
}
