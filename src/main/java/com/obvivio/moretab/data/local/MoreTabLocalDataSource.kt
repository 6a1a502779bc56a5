/*
 * Turns the stored more-tab config, a JSON array string kept by MoreTabDataStore, into typed
 * MoreTabData items, and passes saves, refresh flags and update times straight through to that
 * store. Each value the store emits goes through parseComponents, which reads each element's
 * "type" and hands its "details" object to Gson via parseDetails. Any failure along the way ends
 * in an empty list rather than an error reaching the caller.
 */
package com.obvivio.moretab.data.local

import com.google.gson.Gson
import com.obvivio.base.AppLogger as IxtevoLogger
import json.GsonProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.moretab.MoreTabBannerData
import app.moretab.MoreTabCardData
import app.moretab.MoreTabData
import app.moretab.MoreTabMenuListData
import app.moretab.MoreTabProfileData
import org.json.JSONArray
import org.json.JSONObject

internal class MoreTabLocalDataSource(private val moreTabDataStore: MoreTabDataStore) {

    fun getMoreTabConfig(): Flow<List<MoreTabData>> {
        return try {
            // Each new stored string is parsed again when emitted. A parse error, such as
            // malformed JSON or an element without "type", turns that whole emission into an empty
            // list, not just the bad element.
            moreTabDataStore.getMoreTabDataConfig().map {
                try {
                    parseComponents(it)
                } catch (e: Exception) {
                    IxtevoLogger.debug("MoreTabLocalDataSource", "getMoreTabConfig", e)
                    listOf()
                }
            }
        } catch (e: Exception) {
            // Covers a failure while obtaining the store's flow itself; collectors then get a
            // single empty list and the flow completes.
            flow {
                IxtevoLogger.debug("MoreTabLocalDataSource", "getMoreTabConfig", e)
                emit(listOf())
            }
        }
    }

    suspend fun isRefreshNeeded(): Boolean? = moreTabDataStore.canForceUpdate()

    suspend fun getLastUpdateTime(): Long? = moreTabDataStore.getLastConfigUpdateTime()

    suspend fun saveConfig(serializedConfigString: String) {
        moreTabDataStore.saveMoreTabConfig(serializedConfigString)
    }

    suspend fun setConfigUpdatedTime(moreTabConfigUpdatedTime: Long) {
        moreTabDataStore.setLastConfigUpdateTime(moreTabConfigUpdatedTime)
    }

    /**
     * Parses all components of the top level json array and create subClasses of the [MoreTabData].
     *
     * @param jsonArrayString top level json Array which need to be parsed.
     * @return [List] of [MoreTabData] subClass objects on which the model classes are deserialized based on the data class type.
     */
    private fun parseComponents(jsonArrayString: String?): List<MoreTabData> {
        if (jsonArrayString.isNullOrEmpty()) {
            IxtevoLogger.debug(
                "MoreTabLocalDataSource",
                "jsonArrayString null return empty more tab components"
            )
            return emptyList()
        }

        val topArray = JSONArray(jsonArrayString)
        val configList = mutableListOf<MoreTabData>()
        val gson = GsonProvider.gson()

        val size = topArray.length()
        for (i in 0 until size) {
            val json = topArray.getJSONObject(i)
            // Elements whose type matches none of the four branches are skipped silently, and the
            // rest keep array order, so [banner, unknown, card] yields [MoreTabBannerData,
            // MoreTabCardData].
            when (json["type"].toString()) {
                "banner" -> {
                    parseDetails(gson, json, MoreTabBannerData.BannerDetail::class.java)?.let {
                        configList.add(MoreTabBannerData(it))
                    }
                }

                "card" -> {
                    parseDetails(gson, json, MoreTabCardData.CardDetail::class.java)?.let {
                        configList.add(MoreTabCardData(it))
                    }
                }

                "user_profile" -> {
                    parseDetails(
                        gson,
                        json,
                        MoreTabProfileData.ProfileDetail::class.java
                    )?.let {
                        configList.add(MoreTabProfileData(it))
                    }
                }

                "menu_list" -> {
                    parseDetails(gson, json, MoreTabMenuListData.MenuListDetail::class.java)?.let {
                        configList.add(MoreTabMenuListData(it))
                    }
                }
            }
        }

        IxtevoLogger.debug("MoreTabLocalDataSource", "getMoreTabComponents size = ${configList.size}")

        return configList
    }

    private fun <T> parseDetails(gson: Gson, item: JSONObject, classOfT: Class<T>): T? {
        return try {
            // A missing "details" key or a Gson mismatch is caught here, so only that element is
            // dropped, unlike a missing "type", which aborts the whole parse.
            gson.fromJson(item["details"].toString(), classOfT)
        } catch (e: Exception) {
            null
        }
    }
}
