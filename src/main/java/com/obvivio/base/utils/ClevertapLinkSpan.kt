/*
 * Clickable text span that, on tap, opens its URL through the application and then sends an
 * analytics event. The event name and parallel key and value lists come from the URL's parameters.
 * Each draw applies the given color and underline setting.
 */
package com.obvivio.base.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseUrlUtils as UriUtils2

class ClevertapLinkSpan(private val app: BaseApplication, private val url: String, private val color: Int, private val underlineText: Boolean): ClickableSpan() {
    private fun sendClevertapEvent() {
        try {
            // A URL without usable parameters sends no event; the URL has already been opened by
            // then.
            val utmParams = UriUtils2.getClevertapParamsFromUrl(url) ?: return
            val eventName = utmParams.first

            val keys = utmParams.second
            val values = utmParams.third
            val mapBuilder = MapBuilder.create<String, Any>(keys.size)
            for (i in keys.indices) {
                val key = keys[i]
                // A values list shorter than the keys list throws here; the catch below logs it,
                // and no event is sent.
                val value = values[i]
                // Pairs where either side is empty are dropped, so the map can hold fewer entries
                // than the keys list.
                if (!BaseUtils.isEmpty(key) && !BaseUtils.isEmpty(value)) {
                    mapBuilder.put(key, value)
                }
            }
            CleverTapUtils2.sendEventWithMap(eventName, mapBuilder.build())
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The URL is opened before tracking, so failures inside sendClevertapEvent never block
     * navigation.
     */
    override fun onClick(tv: View) {
        app.openUrl(tv.context, url, null)
        sendClevertapEvent()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underlineText
    }
}
