package payment.link

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.dortarix.data.model.DortarixParam
import com.obvivio.dortarix.data.model.DortarixPayload
import java.util.UUID

object DortarixUtils {

    /** Whether payments go through Dortarix at all. */
    @JvmStatic
    fun isDortarixEnabled(preferences: FeatureFlagPreferences): Boolean = preferences.isDortarixEnabled

    /**
     * Whether a Dortarix payment may start: gym payments need Dortarix switched on; other plans
     * may also have it switched on for self-guided (DIY) users.
     */
    @JvmStatic
    fun isEnabled(gym: Boolean, preferences: FeatureFlagPreferences): Boolean =
        if (gym) preferences.isDortarixEnabled
        else preferences.isDortarixEnabled || preferences.isDortarixEnabledForDiyUser

    /** The SDK's launch request for a payload from the server, under a fresh request id. */
    @JvmStatic
    fun toDortarixParam(payload: DortarixPayload): DortarixParam =
        DortarixParam(UUID.randomUUID().toString(), "dortarix", payload)
}
