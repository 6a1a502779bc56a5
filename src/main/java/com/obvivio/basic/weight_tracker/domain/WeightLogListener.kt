/*
 * Callbacks for when a photo should be added or the weight unit changes.
 */
package com.obvivio.basic.weight_tracker.domain

import com.obvivio.profile_units.WeightUnit

interface WeightLogListener {
    fun onAddPhotoRequested()

    fun onWeightUnitChanged(unitString: String, weightUnit: WeightUnit)
}
