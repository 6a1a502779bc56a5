/*
 * Gson model pairing a returning_user_flow string with optional UiData; both fields are nullable.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName

class Data(

    @field:SerializedName("returning_user_flow")
    val returningUserFlow: String? = null,

    @field:SerializedName("ui_data")
    val uiData: UiData? = null
)
