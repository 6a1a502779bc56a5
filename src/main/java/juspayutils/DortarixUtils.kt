package juspayutils

import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload
import com.obvivio.fa.FaPreference
import java.util.UUID

/**
 * Dortarix switches read from the feature flags in FaPreference, and the SDK requests built from a
 * server payload; the same rules as payment.link.DortarixUtils, which reads FeatureFlagPreferences.
 */
object DortarixUtils {

    /** Whether payments go through Dortarix at all. */
    @JvmStatic
    fun isDortarixEnabled(fa: FaPreference): Boolean = fa.isDortarixEnabled()

    /**
     * Whether a Dortarix payment may start: a smart plan (SP) payment needs Dortarix switched on;
     * other plans may also have it switched on for self-guided (DIY) users.
     */
    @JvmStatic
    fun Boolean.isDortarixEnabledSp(fa: FaPreference): Boolean =
        if (this) fa.isDortarixEnabled()
        else fa.isDortarixEnabled() || fa.isDortarixEnabledForDiyUser()

    /** The same rule as [isDortarixEnabledSp], with the plan flag passed in. */
    @JvmStatic
    fun isDortarixAvailable(isSPPlan: Boolean, fa: FaPreference): Boolean = isSPPlan.isDortarixEnabledSp(fa)

    /** The SDK's launch request for a payload from the server, under a fresh request id. */
    @JvmStatic
    fun toDortarixParam(payload: DortarixPayload): DortarixParam =
        DortarixParam(UUID.randomUUID().toString(), "dortarix", payload)

    /** The SDK's process request for a payment payload, under a fresh request id. */
    @JvmStatic
    fun DortarixPayload.toDortarixProcessPayload(): DortarixParam = toDortarixParam(this)
}
