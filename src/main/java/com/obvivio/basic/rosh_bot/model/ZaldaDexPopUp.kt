/*
 * Groups popup configuration from Firebase Realtime Database: a banner list, string lists under
 * the app_boot and food_track keys, and a validation list paired with each of those two.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class ZaldaDexPopUp {

    @get:PropertyName("banner")
    @set:PropertyName("banner")
    var banner: List<BannerPopUpData>? = null

    @get:PropertyName("app_boot")
    @set:PropertyName("app_boot")
    var appBoot: List<String>? = null

    /**
     * The Kotlin name differs from the stored key, so the annotations on both accessors keep
     * food_track as the database key.
     */
    @get:PropertyName("food_track")
    @set:PropertyName("food_track")
    var elsaLor: List<String>? = null

    @get:PropertyName("app_boot_validation")
    @set:PropertyName("app_boot_validation")
    var appBootValidationData: List<PopUpValidation>? = null

    @get:PropertyName("food_track_validation")
    @set:PropertyName("food_track_validation")
    var elsaLorValidation: List<PopUpValidation>? = null
}
