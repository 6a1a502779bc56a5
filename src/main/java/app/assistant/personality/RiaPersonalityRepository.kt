/*
 * Declares a contract for reading, caching, saving and refreshing personality info, mixing suspend
 * calls for the data work with plain checks for the enabled and cache flags.
 */
package app.assistant.personality

import kotlinx.coroutines.flow.Flow
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo

interface RiaPersonalityRepository {
    /**
     * The flow may emit null, and the caller chooses per call whether the cache is used.
     */
    suspend fun fetchPersonalityInfo(cacheOn: Boolean): Flow<RiaPersonalityInfo?>

    suspend fun hasPersonality(): Boolean

    suspend fun savePersonality(
        info: RiaPersonalityInfo,
        config: RiaPersonalityInfo.PersonalityConfig
    )


    suspend fun clearPersonalityCache()
    suspend fun refreshPersonality()
    fun isPersonalityEnabled(): Boolean

    fun isCacheEnabled(): Boolean

    suspend fun checkAvailable(): Boolean
}
