/*
 * Sits between callers and NfcActionDataRepoImpl, passing fetches and saves through. It adds small
 * conversions along the way: hex-encoding raw bytes, and turning a missing tag-data map into an
 * empty one.
 */
package com.obvivio.nfc_actions.tag_actions.domain.usecase

import app.mellalor.model.CalviTraConfig
import app.mellalor.model.CalviTraResponse
import app.mellalor.model.HmeTagsData
import app.mellalor.model.TagData
import com.obvivio.nfc_actions.tag_actions.data.model.HmeTagsEnum
import com.obvivio.nfc_actions.tag_actions.domain.repo.NfcActionDataRepoImpl
import retrofit2.Response

class NfcActionDataUseCase(private val repo: NfcActionDataRepoImpl) {

    /**
     * Writes each byte as two uppercase hex digits, with negative bytes shown as their unsigned
     * value. For example, bytes 0x0A and -1 give "0AFF", and an empty array gives an empty
     * builder.
     */
    fun bytesToHex(bs: ByteArray): StringBuilder {
        val sb = StringBuilder()
        for (b in bs) {
            sb.append(String.format("%02X", b))
        }
        return sb
    }

    fun isCacheAvailable() = repo.isFaEnabledInPrefs()

    suspend fun fetchTagResponse(
        tagId: String,
        tagType: HmeTagsEnum
    ): Response<CalviTraResponse> {
        return repo.fetchCalviTraData(tagId, tagType)
    }

    suspend fun fetchTypeToTagData(
        tagTypeList: List<Int>,
        tagType: HmeTagsEnum
    ): Pair<CalviTraConfig, Map<String, TagData>> {
        // The repository leaves the tag data out when it couldn't be loaded: no tags then.
        val (config, tagDataMap) = repo.fetchTagConfigData(tagTypeList, tagType)
        return Pair(config, tagDataMap ?: emptyMap())
    }

    suspend fun saveTypeToTagDataInCache(tagName: String, tagId: String, postBody: HmeTagsData) {
        // The cache invalidation for tagId runs before the new tag data is saved.
        repo.invalidateTagDataResponseCache(tagId)
        repo.saveTypeToTagDataInCache(tagName, tagId, postBody)
    }

    suspend fun saveTagPostBody(postBody: HmeTagsData) {
        repo.syncTagsData(postBody)
    }
}
