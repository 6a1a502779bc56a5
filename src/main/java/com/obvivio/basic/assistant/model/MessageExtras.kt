/*
 * Gson model of the non-text parts of a message: actions, contexts, followups and nested native or
 * actionable view data. The top-level fields have public setters, and the class is kept from
 * shrinking and skips unknown properties when mapped by Firebase Realtime Database. NativeViewData
 * keeps its parameters as raw JSON and parses them on demand into one of three typed models,
 * caching each successful parse separately.
 */
package com.obvivio.basic.assistant.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.obvivio.basic.assistant.actionable_views.model.ElsaLorV2Data
import com.obvivio.basic.assistant.views.model.SurpriseMeData
import com.obvivio.basic.assistant.views.model.WhatsNewInitData
import com.obvivio.base.utils.CrashReporter
import com.google.gson.annotations.SerializedName
import json.GsonProvider
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Contains all the various data elements that we can get in a message apart from the text.
 * Like - Followups, Actionable View Handler etc.
 */
@IgnoreExtraProperties
@Keep
class MessageExtras {
    @SerializedName("extras")
    var extras: Extras? = null

    @SerializedName("actions")
    var actions: List<MessageAction>? = null

    @SerializedName("response_mode")
    var responseMode: Int? = null

    @SerializedName("contexts")
    var context: List<JsonObject>? = null

    @SerializedName("followup_style")
    var followUpStyle: Int? = null

    @SerializedName("followups")
    var followUps: List<FollowUp>? = null

    /**
     * Uses field-targeted annotations. Both parameters default to null, so a missing key leaves
     * that view absent.
     */
    class Extras(@field:SerializedName("native_view") val nativeView: NativeViewData? = null, @field:SerializedName("actionable_view") val actionableView: ActionableViewData? = null)

    class FollowUp {
        @SerializedName("type")
        var type: Int? = null
            private set

        @SerializedName("id")
        var id: Long? = null
            private set

        @SerializedName("text")
        var text: String? = null
            private set

        @SerializedName("display_text")
        var displayText: String? = null
            private set

        /**
         * A string-to-string map, so a nested object or array under this key makes Gson throw.
         */
        @SerializedName("event_params")
        var eventParams: HashMap<String, String>? = null
            private set

        @SerializedName("actions")
        var actions: List<MessageAction>? = null
            private set
    }

    /**
     * Holds a view type, raw parameters, a retry count, and a JSON context and message for each
     * outcome.
     */
    class ActionableViewData {

        @SerializedName("view_type")
        var viewType: Int? = null
            private set

        @SerializedName("parameters")
        var parameters: JsonObject? = null
            private set

        @SerializedName("retry_count")
        var retryCount: Int? = null
            private set

        @SerializedName("positive_context")
        var positiveContext: JsonObject? = null
            private set

        /**
         * Unlike the other fields here, this and negativeMessage have public setters, so other
         * code can replace them after parsing.
         */
        @SerializedName("positive_message")
        var positiveMessage: String? = null

        @SerializedName("negative_context")
        var negativeContext: JsonObject? = null
            private set

        @SerializedName("negative_message")
        var negativeMessage: String? = null
    }

    /**
     * None of the typed getters below checks viewType, so the caller picks which type to read from
     * parameters.
     */
    class NativeViewData(@SerializedName("view_type") val viewType: Int, @SerializedName("parameters") val parameters: JsonObject?) {
        /**
         * Each cache holds only a non-null parse result and is never cleared, so the first
         * successful parse is returned for the object's life.
         */
        @Suppress("VariableNaming")
        private var cachedSurpriseMeData: SurpriseMeData? = null
        @Suppress("VariableNaming")
        private var cachedWhatsNewInitData: WhatsNewInitData? = null
        @Suppress("VariableNaming")
        private var cachedElsaLorV2Data: ElsaLorV2Data? = null

        val surpriseMeData: SurpriseMeData?
            get() {
                cachedSurpriseMeData?.let {
                    return it
                }

                try {
                    val data = GsonProvider.get().fromJson(parameters, SurpriseMeData::class.java)
                    // Null results are not cached, so with null parameters Gson returns null and
                    // every read parses again.
                    if (data != null) {
                        cachedSurpriseMeData = data
                    }
                    return data
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
                return null
            }

        /**
         * Uses the same lazy parse-and-cache steps as surpriseMeData, into WhatsNewInitData.
         */
        @Suppress("VariableNaming")
        val whatsNewInitData: WhatsNewInitData?
            get() {
                cachedWhatsNewInitData?.let {
                    return it
                }

                try {
                    val data =
                        GsonProvider.get().fromJson(parameters, WhatsNewInitData::class.java)
                    if (data != null) {
                        cachedWhatsNewInitData = data
                    }
                    return data
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
                return null
            }

        /**
         * Uses the same steps for ElsaLorV2Data, with its own cache, independent of the other two.
         */
        val elsaLorV2Data: ElsaLorV2Data?
            get() {
                cachedElsaLorV2Data?.let {
                    return it
                }
                try {
                    val data: ElsaLorV2Data? = GsonProvider.get().fromJson(parameters, ElsaLorV2Data::class.java)
                    if (data != null) {
                        cachedElsaLorV2Data = data
                    }
                    return data
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
                return null
            }
    }
}
