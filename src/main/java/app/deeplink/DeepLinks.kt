@file:JvmName("DeepLinks")

package app.deeplink

import com.obvivio.base.utils.DeeplinkHandler
import java.net.URLEncoder

/**
 * Web URL of the AI diet plan page, built on the deep-link base URL.
 */
fun getAiDietPlanUrl(): String =
    DeeplinkHandler.getDeeplinkBaseUrl() + "/native-views/ai-diet-plan"

/**
 * Deep link that opens the AI diet plan page in a WebView without top bar and without back press.
 */
fun getDietPlanPersonalisationDeeplink(): String =
    "hmein://activity/WebViewActivity?hide_top_bar=true&pb_color=dddada&no_back_press=true&url=" + encodeUrl(getAiDietPlanUrl())

/**
 * Deep link that opens the content screen for the AI diet plan lock state.
 */
fun getDietPlanPartBLockStateDeeplink(): String =
    "hmein://activity/IxtevoContent?key=ai_diet_plan_preob_lock_state"

/**
 * Encodes as form data: spaces become '+', and every reserved character is percent-escaped in
 * UTF-8.
 */
fun encodeUrl(url: String): String =
    URLEncoder.encode(url, Charsets.UTF_8.name())
