package app.search

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Defaults of empty strings let the payload be built with no arguments.
 */
class DeepLinkParams(@c("deeplink") private var deeplink: String = "", @c("source") private var source: String? = "", @c("channel") private var channel: String? = "") : EventPayload()
