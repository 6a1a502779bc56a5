package payment

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the payment config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class PaymentPreference private constructor() : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {

    fun setPaymentConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_PAYMENT_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_payment"
        private const val KEY_PAYMENT_CONFIG = "payment_config"

        private val instanceLazy = lazy { PaymentPreference() }

        @JvmStatic
        fun getInstance(): PaymentPreference = instanceLazy.value
    }
}
