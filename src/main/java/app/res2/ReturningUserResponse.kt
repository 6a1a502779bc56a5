/*
 * Gson-mapped response naming the returning-user flow and carrying its nullable screen config.
 */
package app.res2

import com.google.gson.annotations.SerializedName

class ReturningUserResponse internal constructor(
    @field:SerializedName("returning_user_flow") val returningUserFlow: String? = null,
    @field:SerializedName("ui_data") val uiData: ReturningUserScreenConfig? = null
)
