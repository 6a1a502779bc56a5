package com.obvivio.snap.review.presentation.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Holds necessary data to open search more.
 */
@Parcelize
data class SearchMoreData(
    val imageId: Long,
    val foodId: Long,
    val foodNameId: Long,
    val mealType: Int? = null,
    val filePath: String,
    val serverLogId: Long,
    val timestamp: Long?
): Parcelable
