/*
 * Builds the UserChoiceRepo as a PaymentGateway whose three dependencies are wrapped in Kotlin
 * lazy. Plan storage, HmePref and the config holder are each obtained only when the gateway first
 * reads them.
 */
package app.nfc.di

import app.featureflags2.FeatureFlagPreferences as ConfigHolder
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.persistance.PlansExtraPreference
import app.diy.payment.UserChoiceRepo
import payment.gateway.PaymentGateway

internal class PlanDataSourceFactory {
    fun create(): UserChoiceRepo {
        return PaymentGateway(
            plansExtraPreference = lazy { createPlanStorage() },
            hmePref = lazy { createPrefs() },
            faPreference = lazy { createConfig() },
        )
    }

    /**
     * Creates a new PlansExtraPreference for each gateway, while the other two dependencies come
     * from getInstance().
     */
    private fun createPlanStorage(): PlansExtraPreference {
        return PlansExtraPreference()
    }

    private fun createPrefs(): HmePref {
        return HmePref.getInstance()
    }

    private fun createConfig(): ConfigHolder {
        return ConfigHolder.getInstance()
    }
}
