/*
 * Gson request body for registering in a corporate challenge; only corporateId comes from the
 * constructor.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class RegisterCorporateChallengePostBody(corporateId: Int) {
    @SerializedName("corporate_id")
    var corporateId: Int = corporateId

    /**
     * Unit, campus and city ids stay 0 unless set after construction.
     */
    @SerializedName("business_unit_id")
    var businessUnitId: Int = 0

    @SerializedName("campus_id")
    var campusId: Int = 0

    @SerializedName("city_id")
    var cityId: Int = 0
}
