/*
 * Serves NFC tag data and per-tag action responses, keeping copies in NfcActionPreference in front
 * of two CalleZaApi clients. Every call that touches the API or the cache runs on the injected
 * dispatcher, and most paths first pass through isFaEnabled, which reads the global and per-type
 * feature flags. Tag-type maps are loaded lazily: they are read from preferences, or on a miss the
 * full tag list is fetched, saved and read again. Per-tag responses are cached together with a
 * sync timestamp, and canSyncTagToday checks that timestamp to decide whether a cached response
 * may be returned.
 */
package com.obvivio.nfc_actions.tag_actions.domain.repo

import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.nfc_actions.tag_actions.data.NfcActionPreference
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import app.calleza.CalleZaApi
import app.mellalor.model.CalviTraConfig
import app.mellalor.model.CalviTraResponse
import app.mellalor.model.HmeTagsData
import app.mellalor.model.TagData
import nfc.tags.TagActionSource

/**
 * The two clients serve different calls: apiServiceWithEtag fetches and syncs the full tag list,
 * while apiService fetches single tags and UI configs.
 */
class NfcActionDataRepoImpl(private val preference: NfcActionPreference,
                                     private val faPreference: FeatureFlagPreferences,
                                     private val apiService: CalleZaApi,
                                     private val apiServiceWithEtag: CalleZaApi,
                                     private val dispatcher: CoroutineDispatcher) : TagActionSource {

    override suspend fun fetchTypeToTagDataCache(tagType: HmeTagsEnum): Map<String, TagData>? {
        // A disabled flag gives null, the same value a failed or empty fetch gives, so callers
        // cannot tell the two cases apart.
        if (!isFaEnabled(tagType)) return null
        return withContext(dispatcher) {
            preference.getTagsByType(tagType.tagValue).let { tagDataMap ->
                if (tagDataMap.isNullOrEmpty()) {
                    // A missing or empty map causes the whole tag list to be fetched and saved,
                    // and then the requested type is read back from preferences; an error response
                    // or null body gives null.
                    fetchAllTagsData().body()?.apply {
                        preference.saveTypeToTagDataList(this)
                    }?.run {
                        preference.getTagsByType(tagType.tagValue)
                    }
                } else tagDataMap
            }
        }
    }

    // exposed for tests
    @VisibleForTesting
    internal suspend fun fetchAllTagsData(): Response<HmeTagsData> =
        withContext(dispatcher) { apiServiceWithEtag.fetchSyncTags() }

    suspend fun fetchCalviTraData(tagId: String, tagType: HmeTagsEnum): Response<CalviTraResponse> {
        // When the flag is off, the method builds a 504 error response and makes no network call.
        if (!isFaEnabled(tagType)) return Response.error(504,
            "F.A. key not enabled".toResponseBody())
        return withContext(dispatcher) {
            // check if we can provide cached api response or not
            return@withContext if (canSyncTagToday(tagId)) { // checking if we can refresh cache or not
                preference.getTagResponse(tagId)?.let { calviTraData ->
                    if (!calviTraData.deeplink.isNullOrEmpty())
                        Response.success(calviTraData)
                    else apiService.fetchTagData(tagId, tagType.tagValue).also { response ->
                        if (response.isSuccessful) {
                            // Only a successful response with a non-null body is cached, and its
                            // timestamp is set to now, which is the value canSyncTagToday reads
                            // next time.
                            response.body()?.let { calviTraData ->
                                preference.saveTagResponse(tagId, calviTraData)
                                preference.saveTagSyncTimestamp(
                                    tagId,
                                    System.currentTimeMillis()
                                )

                            }

                        }
                    }
                } ?: apiService.fetchTagData(tagId, tagType.tagValue).also { response ->
                    if (response.isSuccessful) {
                        response.body()?.let { calviTraData ->
                            preference.saveTagResponse(tagId, calviTraData)
                            preference.saveTagSyncTimestamp(tagId, System.currentTimeMillis())
                        }
                    }
                }
            } else apiService.fetchTagData(tagId, tagType.tagValue).also { response ->
                if (response.isSuccessful) {
                    response.body()?.let { calviTraData ->
                        // cache call response data for future requests
                        preference.saveTagResponse(tagId, calviTraData)
                        preference.saveTagSyncTimestamp(tagId, System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     *  This method is used to form tag data and config combined model
     */
    suspend fun fetchTagConfigData(
        tagIds: List<Int>,
        tagType: HmeTagsEnum,
    ): Pair<CalviTraConfig, Map<String, TagData>?> {
        return withContext(dispatcher) {
            // Both requests start at the same time in the withContext scope; this one is not
            // wrapped, so its failure reaches the caller at configData.await().
            val configData = async { apiService.fetchUiConfigs(tagIds) }
            val cachedMap: Deferred<Map<String, TagData>?> = async {
                // The exception is caught inside the async body, so a cache failure neither
                // cancels the sibling config request nor fails the scope.
                try {
                    fetchTypeToTagDataCache(tagType)
                } catch (ex: Exception) {
                    null
                }
            }
            // a failure while loading the tag data leaves it out of the result
            val tagDataMap = try {
                cachedMap.await()
            } catch (ex: Exception) {
                null
            }
            Pair(configData.await(), tagDataMap)
        }
    }

    suspend fun invalidateTagDataResponseCache(tagId: String): Unit =
        withContext(dispatcher) { preference.initTagResponse(tagId) }

    /**
     * Reads only the global flag, with no per-type check and without switching to the dispatcher.
     */
    fun isFaEnabledInPrefs() = faPreference.calleZa

    // exposed for tests
    @VisibleForTesting
    internal suspend fun isFaEnabled(tagType: HmeTagsEnum) = withContext(dispatcher) {
        // Any exception while reading the flags is treated as disabled.
        return@withContext try {
            // The global calleZa flag gates every tag type; the per-type flag is read only
            // when it is on.
            if (!faPreference.calleZa) {
                return@withContext false
            }
            when (tagType) {
                // This when is the value of the try, so it must be exhaustive; a new HmeTagsEnum
                // constant needs its own branch here.
                HmeTagsEnum.WATER_TAG -> faPreference.mellaLor
            }
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun saveTypeToTagDataInCache(tagType: String, key: String, tagData: HmeTagsData): Unit =
        withContext(dispatcher) { preference.saveTypeToTagData(tagType, key, tagData) }

    // will not allow multiple sync for same day
    @VisibleForTesting
    internal fun canSyncTagToday(tagId: String): Boolean =
        preference.getLastSyncTimestamp(tagId).let {
            // The stored timestamp for this tag is the only input, so a tag that was never saved
            // still gets the value getLastSyncTimestamp returns for it.
            return@let SyncTimeUtils.checkCanSyncForToday(it)
        }

    /**
     * The response of syncTags is discarded; only a thrown exception reaches the caller.
     */
    suspend fun syncTagsData(data: HmeTagsData): Unit =
        withContext(dispatcher) { apiServiceWithEtag.syncTags(data) }

}
