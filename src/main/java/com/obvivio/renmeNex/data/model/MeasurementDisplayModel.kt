package com.obvivio.renmeNex.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code. The nested Measurement relies on its own manual CREATOR.
 */
@Parcelize
data class MeasurementDisplayModel(
    val measurement: Measurement?,
    val category: String,
    val lastSyncDisplayText: String?,
    val isCategoryName: Boolean,
    var value: Float?,
    private val addedByName: String?,
    private val source: Int?,
    private val isLastItem: Boolean
) : Parcelable {
    /**
     * The category header rows (isCategoryName) are no measures of their own; lists of measures
     * leave them out.
     */
    val isHidden: Boolean
        get() = isCategoryName
}
