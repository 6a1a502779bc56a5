package com.obvivio.basic.cgm.data.model

import com.obvivio.basic.R.drawable as DrawableResources
import com.obvivio.basic.R.drawable as DrawableIds

/**
 * NO_NEW_INSIGHT shares LOADING's drawable, and NONE carries 0, meaning no drawable.
 */
enum class CgmInsightState(private val value: Int) {
    LOADING(DrawableIds.loadingRes),
    UPDATE(DrawableResources.updateRes),
    ERROR(DrawableResources.errorRes),
    NETWORK_ERROR(DrawableResources.networkErrorRes),
    NO_NEW_INSIGHT(DrawableIds.loadingRes),
    NONE(0);

    companion object
}
