/*
 * An EventPayload with Gson-named private deeplink, source and channel fields, each defaulting to
 * an empty string.
 */
package app.search

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

class DeepLinkParams(@SerializedName("deeplink") private var deeplink: String = "", @SerializedName("source") private var source: String? = "", @SerializedName("channel") private var channel: String? = "") : EventPayload()
