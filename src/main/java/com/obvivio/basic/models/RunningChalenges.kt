/*
 * Gson model holding an optional weight-log challenge read from the "weight_log" JSON key.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class RunningChalenges {

    @SerializedName(value = "weight_log")
    var weightLog: WeightLogChallenge? = null

}
