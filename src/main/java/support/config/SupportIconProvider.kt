/*
 * Builds chat support display data from the first support icon entry in the app configuration,
 * falling back to app resources, and never returns null.
 */
package support.config

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication
import com.obvivio.base.support_utils.SupportIconConfig
import com.obvivio.basic.R
import kotlin.jvm.JvmStatic

object SupportIconProvider {

    @JvmStatic
    fun getSupportChatData(context: Context): SupportChatUIData {
        val supportConfig = BaseApplication.getInstance()
            .appConfigPreference()
            .supportConfig
        // A null or empty list gives null here, so every default applies.
        val supportIconConfig = supportConfig?.supportIconConfig?.firstOrNull()
        return buildChatUiData(context, supportIconConfig)
    }

    @VisibleForTesting
    fun buildChatUiData(
        context: Context,
        supportIconConfig: SupportIconConfig?
    ): SupportChatUIData {
        // Both null and empty text fall back to the string resource.
        val displayText = supportIconConfig?.displayText?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.support_chat_text)
        val deeplink = supportIconConfig?.deeplink
        val icon = R.drawable.ic_support_chat
        // A missing URL becomes "".
        val iconUrl = supportIconConfig?.iconUrl ?: ""
        return SupportChatUIData(deeplink, displayText, icon, iconUrl)
    }
}
