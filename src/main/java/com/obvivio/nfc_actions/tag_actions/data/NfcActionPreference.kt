/*
 * Persists NFC tag state in a private shared-preferences file as three JSON-encoded maps plus one
 * current-tag string. The maps hold tag data keyed by "tagId-tagName", cached responses keyed by
 * tag id, and last-sync timestamps keyed by tag id. Every save reads the whole map, changes one or
 * more entries, and writes the whole map back. Reads return null when the key is unset or the
 * stored JSON fails to parse, after logging the parse error, and most savers then start from an
 * empty map. A lazily built singleton shares one instance tied to the application context.
 */
package com.obvivio.nfc_actions.tag_actions.data

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.mellalor.model.CalviTraResponse
import app.mellalor.model.HmeTagsData
import app.mellalor.model.TagData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import json.GsonProvider

class NfcActionPreference(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("nfc_action_pref", Context.MODE_PRIVATE)) {

    // Stores only the first tag of the body, keyed by "tagId-tagName"
    fun saveTypeToTagData(tagName: String, tagId: String, postBody: HmeTagsData) {
        // Keys not in this body are kept, and an existing entry under the same key is replaced.
        val tagData = fetchTypeToTagDataMap() ?: HashMap<String, TagData>()
        // Only data[0] is stored, so this throws if the body's list is empty. The key comes from
        // the parameters rather than from that element, and the element's tagType is stored as
        // tagValue.
        tagData[tagId + "-" + tagName] = postBody.data[0].let { TagData(imei = it.tagId, tagName = it.tagName, tagValue = it.tagType, extraInfo = it.extraInfo) }
        setStringPref(TYPE_TO_TAG_DATA_MAP_KEY, GsonProvider.getInstance().toJson(tagData)).commitChanges()
    }

    /**
     * Returns null when no map is stored or it can't be parsed, but an empty map when a map exists
     * and none of its tags match.
     */
    fun getTagsByType(tagType: Int): Map<String, TagData>? {
        val allTags = fetchTypeToTagDataMap() ?: return null
        val matchedTags = HashMap<String, TagData>()
        allTags.forEach {
            if (tagType == it.value.tagType) {
                matchedTags[it.key] = it.value
            }
        }
        return matchedTags
    }

    private fun fetchTagSyncTimeStamp(): HashMap<String, Long>? {
        val tagListResponseString = getPrefs().getString(TAG_SYNC_STAMP_MAP_KEY, null) ?: return null
        return try {
            // The TypeToken keeps the generic key and value types, so Gson builds Long values
            // rather than its default number type.
            val type = object : TypeToken<HashMap<String, Long>>(){}.type
            Gson().fromJson<HashMap<String, Long>>(tagListResponseString, type)
        }catch (exception: JsonParseException) {
            CrashReporter.logError(exception)
            null
        }
    }

    fun getLastSyncTimestamp(tagId: String): Long {
        // Zero means never synced: both a missing map and a missing tag id give 0.
        val data = fetchTagSyncTimeStamp() ?: return 0
        return data[tagId] ?: 0L
    }

    @VisibleForTesting
    fun fetchTagsDataResponse(): HashMap<String, CalviTraResponse>? {
        val tagListResponseString = getPrefs().getString(TAG_RESPONSE_MAP_KEY, null) ?: return null
        return try {
            val type =
                object : TypeToken<HashMap<String, CalviTraResponse>>() {}.type
            Gson().fromJson<HashMap<String, CalviTraResponse>>(tagListResponseString, type)
        }catch (exception: JsonParseException) {
            CrashReporter.logError(exception)
            null
        }
    }

    fun getTagResponse(tagId: String): CalviTraResponse? {
        val allData = fetchTagsDataResponse() ?: return null
        return allData[tagId]
    }

    fun initTagResponse(tagId:String) {
        // Unlike the other savers, this does nothing when no response map is stored yet, so the
        // first entry has to come from saveTagResponse. When it does run, it replaces any response
        // already stored for the tag with one holding the tag id and an empty string.
        val allData = fetchTagsDataResponse() ?: return
        val tagResponse = CalviTraResponse(tagId, "")
        allData[tagId] = tagResponse
        setStringPref(TAG_RESPONSE_MAP_KEY, GsonProvider.getInstance().toJson(allData)).commitChanges()
    }

    @VisibleForTesting
    fun fetchTypeToTagDataMap(): HashMap<String, TagData>? {
        val tagsDataMapString = getPrefs().getString(TYPE_TO_TAG_DATA_MAP_KEY, null) ?: return null
        return try {
            val type =
                object : TypeToken<HashMap<String, TagData>>() {}.type
            Gson().fromJson<HashMap<String, TagData>>(tagsDataMapString, type)
        }catch (exception: JsonParseException) {
            CrashReporter.logError(exception)
            null
        }
    }

    fun getCurrentTagId(): String? {
        return getPrefs().getString("current_tag_id", null)
    }

    fun setCurrentTagId(tagId: String) {
        setStringPref("current_tag_id", tagId).commitChanges()
    }

    fun saveTagSyncTimestamp(tagId: String, timestamp: Long) {
        val tagIdSync = fetchTagSyncTimeStamp() ?: HashMap<String, Long>()
        tagIdSync.set(tagId, timestamp)
        setStringPref(TAG_SYNC_STAMP_MAP_KEY, GsonProvider.getInstance().toJson(tagIdSync)).commitChanges()
    }

    fun saveTagResponse(tagId: String, calviTraResponse: CalviTraResponse) {
        val tagListResponse = fetchTagsDataResponse() ?: HashMap()
        tagListResponse[tagId] = calviTraResponse
        setStringPref(TAG_RESPONSE_MAP_KEY, GsonProvider.getInstance().toJson(tagListResponse)).commitChanges()
    }

    fun saveTypeToTagDataList(list: HmeTagsData) {
        val tagData = fetchTypeToTagDataMap() ?: HashMap<String, TagData>()
        val allTags = list.data
        allTags.forEach {
            // Each entry is keyed by that element's own tagId and tagName, unlike
            // saveTypeToTagData, which keys by its parameters.
            tagData.put(it.tagId + "-" + it.tagName, TagData(imei = it.tagId, tagName = it.tagName, tagValue = it.tagType, extraInfo = it.extraInfo))
        }
        setStringPref(TYPE_TO_TAG_DATA_MAP_KEY, GsonProvider.getInstance().toJson(tagData)).commitChanges()
    }

    companion object {
        private const val TAG_SYNC_STAMP_MAP_KEY = "tag_sync_timestamp_map"
        private const val TYPE_TO_TAG_DATA_MAP_KEY = "type_to_tag_map"
        private const val TAG_RESPONSE_MAP_KEY = "tag_response_map"
        /**
         * Built on the first getInstance call with the application context, so the instance isn't
         * tied to any activity.
         */
        private val instance: Lazy<NfcActionPreference> =
            lazy { NfcActionPreference(BaseApplication.AppComponentHolder.getAppContext()) }

        @JvmStatic
        fun getInstance(): NfcActionPreference = instance.value
    }
}
