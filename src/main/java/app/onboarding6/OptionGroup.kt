/*
 * Named group of flow options with a positive flag; options is lateinit and throws if read before
 * it is set.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class OptionGroup {

    @SerializedName("group_header")
    var groupHeader: String? = null
        private set

    @SerializedName("is_positive")
    var isPositive: Boolean = false
        private set

    @SerializedName("options")
    lateinit var options: List<FlowOption>
        private set
}
