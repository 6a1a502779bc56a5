/*
 * Mutable Gson model carrying just an optional "title" string, used by PlanAndCoachDetail.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

class UiInfo2 {
    @SerializedName("title")
    var title: String? = null
}
