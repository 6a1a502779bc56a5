/*
 * Maps each insight state to a drawable resource id; LOADING and NO_NEW_INSIGHT share one, and
 * NONE holds 0.
 */
package com.obvivio.basic.cgm.data.model

import com.obvivio.basic.R

enum class CgmInsightState(private val value: Int) {
    LOADING(R.drawable.loadingRes),
    UPDATE(R.drawable.updateRes),
    ERROR(R.drawable.errorRes),
    NETWORK_ERROR(R.drawable.networkErrorRes),
    NO_NEW_INSIGHT(R.drawable.loadingRes),
    NONE(0);

    companion object
}
