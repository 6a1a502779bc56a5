/*
 * Parcelable holder for one reason text, read and written by Gson as "text".
 */
package com.obvivio.base.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ReasonData(
    @SerializedName("text")
    private var reasonText: String? = null
) : Parcelable
