package support.config

import androidx.annotation.VisibleForTesting
import com.obvivio.base.BaseApplication

object PremiumSupportProvider {

    @VisibleForTesting
    fun toUiData(supportIconConfig: PremiumCustomerSupportConfig?): PremiumCustomerSupportUIData? {
        // A missing config yields no UI data rather than an entry with empty text.
        supportIconConfig ?: return null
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
        val supportConfig = BaseApplication.getContext()
            .configProvider
            .premiumSupportConfig
        // Only the first CTA entry is used; an empty or absent list gives null.
        val premiumConfig = supportConfig?.supportCtaConfig?.firstOrNull()
        return toUiData(premiumConfig)
    }
}
