/*
 * Prefetch input; @SerializedName pins the Gson JSON keys to useCase and intentType.
 */
package com.amazon.android.apay.common.model

import com.google.gson.annotations.SerializedName

data class PrefetchRequest(@SerializedName("useCase") val useCase: String, @SerializedName("intentType") val intentType: String){

}
