/*
 * Reads the premium support list from the app configuration preference and turns its first entry
 * into display data. getSupportUiData does the lookup and passes the entry to toUiData for
 * mapping.
 */
package support.config

import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication
import com.obvivio.base.support_utils.PremiumCustomerSupportConfig

object PremiumSupportProvider {

    @VisibleForTesting
    fun toUiData(supportIconConfig: PremiumCustomerSupportConfig?): PremiumCustomerSupportUIData? {
        // A missing entry gives null rather than data with blank fields.
        supportIconConfig ?: return null
        // A missing title or subtitle becomes "", while the deeplink and icon URL stay nullable.
        val title = supportIconConfig.title ?: ""
        val subtitle = supportIconConfig.subtitle ?: ""
        return PremiumCustomerSupportUIData(
            supportIconConfig.deeplink,
            title,
            subtitle,
            supportIconConfig.iconUrl
        )
    }

    fun getSupportUiData(): PremiumCustomerSupportUIData? {
        val supportConfig = BaseApplication.getInstance()
            .appConfigPreference()
            .premiumCustomerSupport
        // Only the first entry is used; a null or empty list gives null.
        val premiumConfig = supportConfig?.supportCtaConfig?.firstOrNull()
        return toUiData(premiumConfig)
    }
}
