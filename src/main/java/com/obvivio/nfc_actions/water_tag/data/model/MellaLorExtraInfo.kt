/*
 * Holds the glass count read from the number_of_glasses JSON field.
 */
package com.obvivio.nfc_actions.water_tag.data.model

import com.google.gson.annotations.SerializedName

data class MellaLorExtraInfo(@SerializedName("number_of_glasses") val  numOfGlass: Int? = 1)
