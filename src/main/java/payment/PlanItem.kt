/*
 * One plan entry: title and tag are required, subtitle is optional, and disabled and recurring
 * default to false.
 */
package payment

import com.google.gson.annotations.SerializedName

class PlanItem(
    @SerializedName("title")
    var title: String,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("tag")
    var tag: String,

    @SerializedName("is_disabled")
    var disabled: Boolean = false,

    @SerializedName("is_recurring")
    var recurring: Boolean = false
)
