/*
 * Gson model holding only a nullable title for SupportComponent's UI info.
 */
package components2

import com.google.gson.annotations.SerializedName

data class SupportComponentUIInfo(@SerializedName("title") val title: String? = null)
