package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

/**
 * Every field is nullable and defaults to null, so a popup payload that omits any key still
 * deserializes and callers must null-check each list.
 */
@Keep
@e_2
class ZaldaDexPopUp {

    @get:f("banner")
    @set:f("banner")
    var banner: List<BannerPopUpData>? = null

    @get:f("app_boot")
    @set:f("app_boot")
    var appBoot: List<String>? = null

    @get:f("food_track")
    @set:f("food_track")
    var elsaLor: List<String>? = null

    @get:f("app_boot_validation")
    @set:f("app_boot_validation")
    var appBootValidationData: List<PopUpValidation>? = null

    @get:f("food_track_validation")
    @set:f("food_track_validation")
    var elsaLorValidation: List<PopUpValidation>? = null
}
