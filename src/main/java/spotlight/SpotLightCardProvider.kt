package spotlight

import mapper.SpotLightMapper
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import spotlight.listener.SpotlightManager

/**
 * Provides the current [SpotLightCardData] by wrapping
 * [SpotlightManager] and mapping its spotlight data
 * to [SpotLightCardData].
 */
class SpotLightCardProvider {

    private val source = SpotlightManager()

    fun getCardData(): SpotLightCardData? {
        // Returns null when the manager has no spotlight data, so the mapper is only ever called
        // with a non-null model.
        val model = source.getSpotlightData() ?: return null
        return SpotLightMapper.toCardData(model)
    }

    /**
     * Detaches the manager's listener; call when the provider is no longer needed.
     */
    fun clear() {
        source.detachListener()
    }
}
