/*
 * Loads one bot conversation version from Firebase Realtime Database and caches its config and
 * nodes in companion-level state that every caller shares. The config-derived getters,
 * getParamValue and getNodeData read that cached state and fall back to fixed defaults until a
 * load has run. A load therefore has to finish through StarterNodeListener before those values
 * mean anything. Experts and booking details are saved as Gson JSON strings in ZaldaDexPref.
 * Booking, call-slot and cold-sales-lead requests go out through RxJava on background schedulers,
 * and pop-ups are read only when their stored timestamp is stale.
 */
package com.obvivio.basic.rosh_bot.data

import com.google.firebase.database.DataSnapshot
import com.google.gson.JsonElement
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.BookingRequest
import com.obvivio.basic.booking_scheduler.model.ChatConversation
import com.obvivio.basic.booking_scheduler.model.SlotSelection
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.rest.CallOptionsApi
import com.obvivio.basic.rest.ColdSalesLead
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Message
import com.obvivio.basic.rosh_bot.model.ZaldaDexConfig
import com.obvivio.basic.rosh_bot.model.ZaldaDexDataModel
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeStarterData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNode
import com.obvivio.basic.rosh_bot.model.ZaldaDexPopUpDataList
import com.obvivio.basic.utils.FirebaseUtils
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.ui.events.BotInfoEvent
import app.ui.events.CoachRedirectEvent
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import json.GsonProvider
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import java.util.ArrayList

class ZaldaDexRepository {

    companion object {

        // Map of Node Id to Node Data.
        // This is like in memory cache for the node data. This is not persisted.
        private val nodeMap = HashMap<String?, ZaldaDexNodeData>()

        /**
         * Both the instance property and getInstance read this one lazy, so Kotlin and Java
         * callers get the same object.
         */
        private val instanceLazy = lazy { ZaldaDexRepository() }

        @get:JvmName("instance")
        val instance: ZaldaDexRepository by instanceLazy

        @JvmStatic
        fun getInstance(): ZaldaDexRepository = instanceLazy.value

        /**
         * Held in the companion, so every instance sees it. StarterNodeListener overwrites it on
         * each load, even with null, which sends all config getters back to their defaults.
         */
        private var currentDataModel: ZaldaDexDataModel? = null


        @JvmStatic
        fun setDataModel(model: ZaldaDexDataModel?) {
            currentDataModel = model
        }

        /**
         * keepSynced(true) keeps this path's local copy updated. The single-value listener fires
         * once, so each subscription gets exactly one success or error outcome.
         */
        private fun subscribeToVersion(
            version: String,
            initialNode: String,
            helper: ZaldaDexRepository,
            subscriber: ObservableEmitter<ZaldaDexNodeStarterData>
        ) {
            val zaldadexVersionRef = FirebaseUtils.getZaldadexVersionRef(version)
            zaldadexVersionRef.keepSynced(true)
            zaldadexVersionRef.addListenerForSingleValueEvent(StarterNodeListener(subscriber, version, initialNode, helper))
        }

        /**
         * Runs only for a successful HTTP response (2xx). It clears the cold-sales flag and
         * records the slot's start and end times as the selected call slot.
         */
        private fun saveSlotOnSuccess(
            repository: ZaldaDexRepository,
            slot: BookingSlot,
            response: Response<*>
        ) {
            if (response.isSuccessful) {
                repository.setColdSalesLead(false)
                val callSlot = CallOptions.CallSlot()
                callSlot.startTimeStr = slot.getStartTime()
                callSlot.endTimeStr = slot.getEndTime()
                CallOptionsPreference.instance.setSelectedCallSlot(callSlot).applyChanges()
            }
        }

        /**
         * Runs only for a successful HTTP response. It resends the saved conversation, clears the
         * cold-sales flag and refreshes the expert list.
         */
        private fun onBookingSuccess(repository: ZaldaDexRepository, response: Response<*>) {
            if (response.isSuccessful) {
                repository.syncBookingSlots()
                repository.setColdSalesLead(false)
                ExpertConnectHelper(ObvivioApp.getInstance()).syncExperts()
            }
        }

    }

    /**
     * Reads the JSON written by saveExpert. When nothing has been saved, the empty default string
     * is what gets parsed.
     */
    val savedExpert: RecommendedExpert?
        get() {
            val expertGson =
                ZaldaDexPref.getInstance().getString2("zaldadex_saved_expert_key", "")
            return GsonProvider.getInstance().fromJson(expertGson, RecommendedExpert::class.java)
        }

    /**
     * Defaults to true when no model has been loaded.
     */
    val shouldAutoPlayVideo: Boolean
        get() = currentDataModel?.zaldaDexConfig?.shouldAutoPlayVideo ?: true

    /**
     * The cold-sales flag is cleared when this method is called, not when the Observable is
     * subscribed. Observable.create starts a fresh database read for each subscriber.
     */
    fun fetchStarterData(version: String, initialNode: String): Observable<ZaldaDexNodeStarterData> {

        setColdSalesLead(false)

        return Observable.create { subscriber ->
            subscribeToVersion(version, initialNode, this, subscriber)
        }
    }

    fun saveValue(saveKey: String, saveValue: String?) {
        ZaldaDexPref.getInstance().saveString(saveKey, saveValue)
    }

    fun saveBookedExpertDetail(callBookingData: SlotSelection) {
        ZaldaDexPref.getInstance().saveString(
            "zaldadex_saved_booked_expert_detail_key",
            GsonProvider.getInstance().toJson(callBookingData)
        )
    }

    fun saveBookedSlotDetail(bookedSlot: String) {
        ZaldaDexPref.getInstance()
            .saveString("zaldadex_saved_booked_slot_detail", bookedSlot)
    }

    /**
     * Nothing is read while the stored pop-up timestamp is still fresh. PopUpListener stores the
     * result.
     */
    fun fetchPopUps() {
        if (ZaldaDexExtraPref.instance.isTimestampStale()) {
            FirebaseUtils.getZaldadexPopUpRef().addListenerForSingleValueEvent(PopUpListener())
        }
    }

    fun saveExpert(expert: RecommendedExpert) {
        ZaldaDexPref.getInstance()
            .saveString("zaldadex_saved_expert_key", GsonProvider.getInstance().toJson(expert))
    }

    /**
     * Builds the chat messages from the conversation saved in ZaldaDexExtraPref and sends them on
     * the io scheduler. The response goes only to BookingCallback.
     */
    fun syncBookingSlots() {
        val messages =
            ZaldaDexRepository2.buildChatMessages(ZaldaDexExtraPref.instance.getZaldaDexConversation())
        BookingApi.sendBotConversation(ChatConversation(messages))
            .subscribeOn(Schedulers.io()).subscribe(BookingCallback())
    }

    /**
     * Defaults to false when no model has been loaded.
     */
    val shouldAutoBookSlot: Boolean
        get() = currentDataModel?.zaldaDexConfig?.shouldAutoBookSlot ?: false

    /**
     * The request is sent only when the returned Single is subscribed. The local slot is saved in
     * doOnSuccess, after a successful response, before the subscriber sees the result.
     */
    fun saveCallSlot(
        selectedSlot: BookingSlot,
        phoneNumber: String,
        zaldaDexConversation: ArrayList<Actions>?
    ): Single<Response<JsonElement>> {

        val messages = ZaldaDexRepository2.buildChatMessages(zaldaDexConversation)

        return CallOptionsApi.saveSelectedCallSlot(
            CallOptions.CallSlotPostFormat(
                selectedSlot.getStartTime(),
                selectedSlot.getEndTime(),
                phoneNumber,
                2,
                messages
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { response -> saveSlotOnSuccess(this, selectedSlot, response) }
    }

    /**
     * The source id comes from the loaded config, or 1 when none is loaded. A successful booking
     * triggers onBookingSuccess before the response reaches the subscriber.
     */
    fun bookSlot(
        selectedSlot: BookingSlot,
        profile: AppPreferences,
        zaldaDexConversation: ArrayList<Actions>?
    ): Single<Response<JsonElement>> {

        val slotId = selectedSlot.getSlotId()
        val username: String = profile.username
        val sourceId = instance.bookingSourceId

        val messages = ZaldaDexRepository2.buildChatMessages(zaldaDexConversation)

        return BookingApi.bookSlot(BookingRequest(slotId, username, sourceId, messages))
            .subscribeOn(Schedulers.io()).doOnSuccess { response -> onBookingSuccess(this, response) }
    }

    /**
     * Returns without a request when the profile has no phone number, or when the user was not
     * flagged by reaching the cold-sales node. The request runs on the computation scheduler.
     */
    fun sendColdSalesLead() {
        val phoneNumber: String? = ObvivioApp.getInstance().profile.phoneNumber
        if (phoneNumber.isNullOrEmpty()) return
        if (!ZaldaDexExtraPref.instance.isUserColdSalesLead()) return
        CallOptionsApi.sendColdSalesLeadToSales(ColdSalesLead(phoneNumber, 3))
            .subscribeOn(Schedulers.computation()).subscribe(ColdSalesLeadCallback())
    }

    /**
     * Clears the booking slot cache, the coach list cache and ZaldaDexPref. nodeMap and
     * currentDataModel are left as they are.
     */
    fun clearAll() {
        BookingSchedulerPref.getInstance().clearBookingSlotCache()
        ZaldaDexExtraPref.instance.clearCoachListCache()
        ZaldaDexPref.getInstance().clear()
    }

    /**
     * Checks run in order and the first failure wins, giving its own message or the generic
     * string. A null maxVc check is skipped because maxVc 0 means no upper bound. Example: minVc
     * 120 and maxVc 0 with app version 130 passes; the same with maxVc 125 fails with
     * maxVcMessage.
     */
    private fun checkStatus(config: ZaldaDexConfig): Pair<Boolean, String> {

        val status = config.status ?: return Pair(
            false,
            ObvivioApp.getInstance().getString(R.string.zaldadex_something_went_wrong)
        )

        if (!status.enabled) {
            return Pair(
                false,
                status.message
                    ?: ObvivioApp.getInstance().getString(R.string.zaldadex_something_went_wrong)
            )
        }
        val versionCode = ObvivioApp.getInstance().versionCode()

        if (versionCode < status.minVc) {
            return Pair(
                false,
                status.minVcMessage
                    ?: ObvivioApp.getInstance().getString(R.string.zaldadex_something_went_wrong)
            )
        }

        if (status.maxVc != 0 && versionCode > status.maxVc) {
            return Pair(
                false,
                status.maxVcMessage
                    ?: ObvivioApp.getInstance().getString(R.string.zaldadex_something_went_wrong)
            )
        }

        return Pair(true, "")
    }

    private fun setColdSalesLead(isColdSales: Boolean) {
        ZaldaDexExtraPref.instance.setColdSalesLead(isColdSales)
    }

    /**
     * Each param is a config key resolved through getConfigString, and unresolved keys become "".
     * Example: "Hi %s" with params [name] formats using that key's config value. With no params
     * the raw message is returned unformatted. A null message yields null.
     */
    fun formatMessage(message: Message, defaultMsg: String?): String? {
        val messageList = message.params
        if (messageList.isNullOrEmpty()) return message.message
        val strings = arrayOfNulls<String>(messageList.size)
        var index = 0
        for (str in messageList) {
            strings[index] = ZaldaDexRepository2.getConfigString(str) ?: ""
            index++
        }

        return message.message?.run {
            String.format(this, *strings)
        }
    }

    /**
     * Two steps: the value stored in ZaldaDexPref under key is lowercased and used as the key into
     * the config map. Example: if key holds "Delhi", "delhi" is looked up and its map value
     * returned. If nothing is found, the stored string "Delhi" itself is returned.
     */
    fun getParamValue(key: String): Any? {

        currentDataModel?.zaldaDexConfig?.let { config ->
            config.caseInsensitiveParamValuesMap?.let { map ->
                val dbKey = ZaldaDexPref.getInstance().getString2(key, "").lowercase()
                map[dbKey]?.let { return it }
            }
        }
        return ZaldaDexPref.getInstance().getString2(key, "")
    }

    /**
     * Reads the JSON written by saveBookedExpertDetail.
     */
    val savedBookedExpert: SlotSelection?
        get() {
            val expertGson = ZaldaDexPref.getInstance()
                .getString2("zaldadex_saved_booked_expert_detail_key", "")
            return GsonProvider.getInstance().fromJson(expertGson, SlotSelection::class.java)
        }

    val savedBookedSlotDetail: String?
        get() = ZaldaDexPref.getInstance()
            .getString2("zaldadex_saved_booked_slot_detail", "")

    /**
     * Defaults to 1 when no model has been loaded.
     */
    val bookingSourceId: Int
        get() = currentDataModel?.zaldaDexConfig?.bookingSourceId ?: 1

    // Without a configured error node the generic error is shown and an empty node is returned.
    val errorMessage: String
        get() = currentDataModel?.zaldaDexConfig?.errorMessageNode
            ?: ObvivioApp.getInstance().getString(R.string.zaldadex_something_went_wrong)
                .let {
                    CoachRedirectEvent(it).post()
                    ""
                }

    /**
     * Reaching the configured cold-sales node marks the user as a cold-sales lead for
     * sendColdSalesLead. The cache is read when this method is called, and an unknown id gives an
     * OptionalValue holding null.
     */
    fun getNodeData(node: String): Observable<OptionalValue<ZaldaDexNodeData?>> {
        val coldSalesLeadNode: String? = currentDataModel?.zaldaDexConfig?.coldSalesLeadNode
        if (node == coldSalesLeadNode) {
            setColdSalesLead(true)
        }
        return Observable.just(OptionalValue(nodeMap[node]))
    }

    /**
     * Defaults to 0 when no model has been loaded.
     */
    val salesMode: Int
        get() = currentDataModel?.zaldaDexConfig?.salesMod ?: 0


    /**
     * A missing or disabled pop-up model clears any stored pop-up. A null list leaves stored data
     * untouched. Otherwise the first entry whose version range covers the app is saved and the
     * timestamp refreshed. Example: app version 150 with entries [minVc 200] and [minVc 100, maxVc
     * 0] saves the second one. If no entry matches, the timestamp stays stale, so the next
     * fetchPopUps reads again.
     */
    internal class PopUpListener : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val popupDataModel = dataSnapshot.getValue(
                    ZaldaDexPopUpDataList::class.java
                )

                val zaldaDexExtraPref = ZaldaDexExtraPref.instance

                if (popupDataModel == null || !popupDataModel.enabled) {
                    zaldaDexExtraPref.clearPopUpData()
                    return
                }

                val popupList = popupDataModel.popupList

                if (popupList == null) return

                val versionCode = ObvivioApp.getInstance().versionCode()
                for (i in popupList.indices) {
                    val popupData = popupList[i]
                    if (popupData.minVc <= versionCode && (popupData.maxVc == 0 || versionCode <= popupData.maxVc)) {
                        zaldaDexExtraPref.savePopUpData(popupData)
                        zaldaDexExtraPref.saveTimestamp(System.currentTimeMillis())
                        break
                    }
                }
            } catch (e: Exception) {
                // Parsing or storage failures are logged and not rethrown, so the database
                // callback finishes normally.
                CrashReporter.logException(e)
            }
        }

        override fun onCancelled(firebaseError: DatabaseError) {
            CrashReporter.logException(firebaseError.toException())
        }
    }

    /**
     * Handles the one-shot read started by subscribeToVersion. It turns the snapshot into the
     * shared model and the node cache, then reports a single result to the emitter.
     */
    internal class StarterNodeListener(
        private val mSubscriber: ObservableEmitter<ZaldaDexNodeStarterData>,
        private val mVersion: String,
        private val mStartNodeId: String,
        private val mHelper: ZaldaDexRepository
    ) :
        ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                val model: ZaldaDexDataModel? =
                    dataSnapshot.getValue(ZaldaDexDataModel::class.java)
                // Stored before the null check, so a missing model also resets currentDataModel to
                // null.
                setDataModel(model)
                if (model == null) {
                    mSubscriber.onError(Exception("null zaldadex data $mVersion $mStartNodeId"))
                    return
                }
                val config: ZaldaDexConfig? = model.zaldaDexConfig
                val nodes = model.nodes
                if (config == null || nodes == null) {
                    // An incomplete model is reported to the subscriber as an error.
                    mSubscriber.onError(Exception("incomplete zaldadex data $mVersion $mStartNodeId"))
                    return
                }

                // Copies paramValues into caseInsensitiveParamValuesMap, which is the map
                // getParamValue reads, before any node is handed to the subscriber.
                val paramValues = config.paramValues
                if (paramValues != null) {
                    for ((key, value) in paramValues) {
                        config.caseInsensitiveParamValuesMap[key] = value
                    }
                }
                // The status is computed before the bot info check, so BotInfoEvent is posted even
                // when the status check later fails.
                val result = mHelper.checkStatus(config)
                val defaultBotName =
                    ObvivioApp.getInstance().getString(R.string.zaldadex_default_image_name)
                val defaultBotDpUrl =
                    "https://static.example/assets/Chatbot/Rosh-Bot-DP+(1).png"
                // Posted when either the name or the image URL differs from the built-in defaults.
                if (config.botName != defaultBotName || (config.botImageUrl != defaultBotDpUrl)) {
                    BotInfoEvent(config.botImageUrl, config.botName).post()
                }

                if (result.first) {
                    // Nodes without node data are skipped and not cached.
                    for (node: ZaldaDexNode in nodes) {
                        node.zaldadexNodeData?.let {
                            nodeMap[node.nodeId] = it
                        }
                    }

                    val startNodeData = nodeMap[mStartNodeId]

                    if (startNodeData == null) {
                        mSubscriber.onError(Exception("Initial node not valid $mStartNodeId $mVersion"))
                        return
                    }

                    mSubscriber.onNext(
                        ZaldaDexNodeStarterData(
                            startNodeData,
                            config.styleDictionary
                        )
                    )
                    // onComplete is reached only on this path. The status-failure branch emits an
                    // empty ZaldaDexNodeStarterData after posting the status message, without
                    // calling onComplete.
                    mSubscriber.onComplete()

                } else {
                    CoachRedirectEvent(result.second).post()
                    mSubscriber.onNext(ZaldaDexNodeStarterData())
                }
            } catch (e: Exception) {
                // Any exception from parsing or caching is forwarded to the subscriber as an
                // error.
                mSubscriber.onError(e)
            }
        }

        override fun onCancelled(firebaseError: DatabaseError) {
            mSubscriber.onError(firebaseError.toException())
        }
    }

    /**
     * Observers for requests whose results are not returned to callers. Their handling comes
     * entirely from ErrorAwareObserver.
     */
    internal class BookingCallback : ErrorAwareObserver<Response<JsonElement>>()
    internal class ColdSalesLeadCallback : ErrorAwareObserver<Response<JsonElement>>()
}
