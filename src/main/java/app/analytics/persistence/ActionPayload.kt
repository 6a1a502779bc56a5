/*
 * Gson-mapped payload whose private fields are written and read under snake_case JSON keys, with
 * no getters; only count and hasClicked can change after construction, through their setters.
 */
package app.analytics.persistence

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null except hasClicked, which starts as false, so a payload built
 * without arguments already carries hasClicked false.
 */
class ActionPayload(
    @SerializedName("user_id") private val userId: Long? = null,
    @SerializedName("updated_time_in_milli_epochs") private val updatedTimeInMilliEpochs: Long? = null,
    @SerializedName("reasons") private val reasons: List<Any>? = null,
    @SerializedName("app_version") private val appVersion: Int? = null,
    @SerializedName("platform") private val platform: String? = null,
    @SerializedName("value") private val value: Boolean? = null,
    @SerializedName("count") private var count: Int? = null,
    @SerializedName("has_clicked") private var hasClicked: Boolean? = false
) {
    fun setCount(count: Int?) {
        this.count = count
    }

    fun setHasClicked(hasClicked: Boolean?) {
        this.hasClicked = hasClicked
    }
}
