/*
 * Holds the chatbot's loaded config and node cache, and keeps the user's progress and bookings in
 * ZaldaDexSaveStatePref as strings, with objects passed through JsonMapper. loadStarterNode
 * attaches ZaldaDexDataListener, which fills the companion fields. Until that happens, the config
 * accessors fall back to fixed defaults. getNode serves nodes from the cache and sets a
 * cold-sales-lead pending flag in ZaldaDexExtraPref when the configured cold-sales node is
 * reached. A successful bookSlot or bookSalesSlot clears that flag again, and so does
 * loadStarterNode. reset wipes the three preference stores, but it leaves the companion's model
 * and cache in place.
 */
package com.obvivio.basic.rosh_bot.data

import com.google.firebase.database.g_2
import com.google.gson.JsonElement
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.BaseProfile
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.BookingSchedulerApi
import com.obvivio.basic.booking_scheduler.BookingSchedulerPref
import com.obvivio.basic.booking_scheduler.model.BookingSlotRequest
import com.obvivio.basic.booking_scheduler.model.BookingSyncRequest
import com.obvivio.basic.booking_scheduler.model.CallBookingData
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPref
import com.obvivio.basic.rest.CallOptionsApi
import com.obvivio.basic.rest.ColdSalesLead
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Message
import com.obvivio.basic.rosh_bot.model.ZaldaDexConfig
import com.obvivio.basic.rosh_bot.model.ZaldaDexDataModel
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeStarterData
import com.obvivio.basic.utils.FirebaseUtils
import common.ToastMessage
import io.reactivex.Observable
import io.reactivex.z_2
import json.JsonMapper
import reactive.RxSchedulers
import retrofit2.Response
import java.util.Locale

/**
 * Singleton access goes through instance, while the loaded config and node cache live in the
 * companion, so every caller sees the state set by ZaldaDexDataListener.
 */
class ZaldaDexData {

    /**
     * On a lookup miss, or when no config is loaded, the raw saved string is returned, and an
     * unsaved key gives the empty default. The lookup key is the saved value lowercased with the
     * default locale.
     */
    fun getSavedParam(key: String): Any? {
        // A saved value that matches a configured param (ignoring case) resolves to the configured value
        return zaldaDexDataModel?.zaldaDexConfig?.caseInsensitiveParamValuesMap?.get(
            ZaldaDexSaveStatePref.instanceLazy.getStringOrDefault(key, "").lowercase(Locale.getDefault())
        )
            ?: ZaldaDexSaveStatePref.instanceLazy.getStringOrDefault(key, "")
    }

    /**
     * Reads the string written by saveBookedExpert, or the empty default when none is stored, and
     * passes it to JsonMapper together with the CallBookingData class.
     */
    fun getSavedBookedExpert(): CallBookingData? {
        return JsonMapper.getInstance().o(
            ZaldaDexSaveStatePref.instanceLazy.getStringOrDefault(SAVED_BOOKED_EXPERT_DETAIL_KEY, ""),
            CallBookingData::class.java
        )
    }

    /**
     * Returns the value stored by saveBookedSlot, or the empty default when nothing has been
     * saved.
     */
    fun getSavedBookedSlot(): String? {
        return ZaldaDexSaveStatePref.instanceLazy.getStringOrDefault(SAVED_BOOKED_SLOT_DETAIL, "")
    }

    /**
     * Accepts any caller-chosen key. getSavedParam reads these values back under the same key.
     */
    fun saveState(saveKey: String, saveValue: String?) {
        ZaldaDexSaveStatePref.instanceLazy.saveString(saveKey, saveValue)
    }

    fun saveBookedExpert(callBookingData: CallBookingData) {
        ZaldaDexSaveStatePref.instanceLazy.saveString(
            SAVED_BOOKED_EXPERT_DETAIL_KEY,
            JsonMapper.getInstance().x(callBookingData)
        )
    }

    fun saveBookedSlot(bookedSlot: String) {
        ZaldaDexSaveStatePref.instanceLazy.saveString(SAVED_BOOKED_SLOT_DETAIL, bookedSlot)
    }

    /**
     * Falls back to 1 when no config is loaded or the config has no source id. bookSlot sends this
     * value with every booking.
     */
    fun getBookingSourceId(): Int {
        return zaldaDexDataModel?.zaldaDexConfig?.bookingSourceId ?: 1
    }

    /**
     * If the config or its errorMessageNode is missing, the user sees the generic error toast and
     * the caller gets an empty node id instead of null.
     */
    fun getErrorMessageNode(): String {
        val errorMessageNode = zaldaDexDataModel?.zaldaDexConfig?.errorMessageNode
        if (errorMessageNode == null) {
            ToastMessage(ObvivioApp.getInstance().getString(R.string.genericError)).show()
            return ""
        }
        return errorMessageNode
    }

    /**
     * Does nothing unless pop-ups are enabled in the local prefs; results arrive asynchronously in
     * ZaldaDexPopUpListener.
     */
    fun fetchPopUp() {
        if (ZaldaDexExtraPref.getInstance().isPopupEnabled) {
            FirebaseUtils.getZaldadexPopUpRef().c(ZaldaDexPopUpListener())
        }
    }

    /**
     * Stored under SAVED_EXPERT_KEY, and getSavedExpert reads it back.
     */
    fun saveExpert(expert: RecommendedExpert) {
        ZaldaDexSaveStatePref.instanceLazy.saveString(
            SAVED_EXPERT_KEY,
            JsonMapper.getInstance().x(expert)
        )
    }

    // Whether the bot may run on this app version; the second value is the message to show when it may not
    internal fun checkStatus(zaldaDexConfig: ZaldaDexConfig): Pair<Boolean, String> {
        val statusModel = zaldaDexConfig.status
        // A config with no status block disables the bot and shows the generic error message.
        return if (statusModel != null) {
            if (!statusModel.enabled) {
                Pair(false, statusModel.message ?: ObvivioApp.getInstance().getString(R.string.genericError))
            } else {
                val versionCode = ObvivioApp.getInstance().getVersionCode()
                when {
                    // Example: with minVc 50, version code 49 is refused with minVcMessage. A
                    // maxVc of 0 means there is no upper limit, so version 500 passes unless a
                    // nonzero maxVc below 500 is set.
                    versionCode < statusModel.minVc -> Pair(
                        false,
                        statusModel.minVcMessage
                            ?: ObvivioApp.getInstance().getString(R.string.genericError)
                    )

                    statusModel.maxVc != 0 && versionCode > statusModel.maxVc -> Pair(
                        false,
                        statusModel.maxVcMessage
                            ?: ObvivioApp.getInstance().getString(R.string.genericError)
                    )

                    else -> {
                        Pair(true, "")
                    }
                }
            }
        } else {
            Pair(false, ObvivioApp.getInstance().getString(R.string.genericError))
        }
    }

    /**
     * Reads what saveExpert stored, or the empty default, and passes it to JsonMapper together
     * with the RecommendedExpert class.
     */
    fun getSavedExpert(): RecommendedExpert? {
        return JsonMapper.getInstance().o(
            ZaldaDexSaveStatePref.instanceLazy
                .getStringOrDefault(SAVED_EXPERT_KEY, ""),
            RecommendedExpert::class.java
        )
    }

    /**
     * Each param key is resolved with ZaldaDexUtils.getParamValue, and a null becomes an empty
     * string. Every value is substituted as a string, so the message text must use %s-style
     * specifiers. Example: "%s slots left" with a param that resolves to 3 gives "3 slots left".
     * With no params, the message comes back unformatted. With params but a null message, the
     * result is null.
     */
    fun formatMessage(message: Message, defaultMsg: String?): String? {
        val messageParams = message.params
        return if (!messageParams.isNullOrEmpty()) {
            val params: Array<Any?> = arrayOfNulls<Any>(messageParams.size)
            var index = 0
            for (paramKey in messageParams) {
                params[index++] = ZaldaDexUtils.instance.getParamValue(paramKey) ?: ""
            }
            if (message.message != null) {
                String.format(
                    message.message, *params.map { param -> param.toString() }.toTypedArray()
                )
            } else {
                null
            }
        } else {
            message.message
        }
    }

    /**
     * Clears only the preference stores. zaldaDexDataModel and nodeCache keep whatever the last
     * snapshot loaded.
     */
    fun reset() {
        BookingSchedulerPref.getInstance().clear()
        ZaldaDexExtraPref.getInstance().clearState()
        ZaldaDexSaveStatePref.instanceLazy.clear()
    }

    /**
     * Auto-booking stays off unless a loaded config turns it on.
     */
    fun shouldAutoBookSlot(): Boolean {
        return zaldaDexDataModel?.zaldaDexConfig?.shouldAutoBookSlot ?: false
    }

    /**
     * Unlike the other flags, this one defaults to true when no config is loaded.
     */
    fun shouldAutoPlayVideo(): Boolean {
        return zaldaDexDataModel?.zaldaDexConfig?.shouldAutoPlayVideo ?: true
    }

    /**
     * The sales mode is 0 when no config is loaded.
     */
    fun getSalesMod(): Int {
        return zaldaDexDataModel?.zaldaDexConfig?.salesMod ?: 0
    }

    /**
     * Sends nothing when the profile has no phone number or when ZaldaDexExtraPref says no lead is
     * due. Otherwise it posts the phone number with the fixed value 3 and subscribes
     * ColdSalesLeadObserver.
     */
    fun sendColdSalesLead() {
        val phoneNumber = ObvivioApp.getInstance().baseProfile.phoneNumber
        if (phoneNumber.isNullOrEmpty() || !ZaldaDexExtraPref.getInstance()
                .shouldSendColdSalesLead()
        ) {
            return
        }
        CallOptionsApi.sendColdSalesLeadToSales(ColdSalesLead(phoneNumber, 3))
            .d(RxSchedulers.background())
            .a(ColdSalesLeadObserver())
    }

    /**
     * The chat transcript sent here is rebuilt from the actions stored in ZaldaDexExtraPref, not
     * from a caller's list.
     */
    fun syncBookings() {
        val chatItems = ZaldaDexUtils.instance.buildChatItems(ZaldaDexExtraPref.getInstance().actions)
        BookingSchedulerApi.syncBookings(BookingSyncRequest(chatItems)).d(RxSchedulers.io())
            .a(BookingSyncObserver())
    }

    /**
     * The request carries the slot id, the profile username, getBookingSourceId() and chat items
     * built from actionList. On a successful response the block syncs bookings, clears the pending
     * cold-sales-lead flag and starts ExpertConnectHelper.connect. A failed response changes no
     * local state.
     */
    fun bookSlot(
        selectedSlot: BookingSlot,
        profile: BaseProfile,
        actionList: ArrayList<Actions>?
    ): z_2<Response<JsonElement>> {
        return BookingSchedulerApi.bookSlot(
            BookingSlotRequest(
                selectedSlot.slotId, profile.username, instance.getBookingSourceId(),
                ZaldaDexUtils.instance.buildChatItems(actionList)
            )
        )
            .d(RxSchedulers.io())
            .n { response: Response<JsonElement> ->
                if (response.isSuccessful) {
                    syncBookings()
                    saveColdSalesLeadPending(false)
                    ExpertConnectHelper(ObvivioApp.getInstance()).connect()
                }
            }
    }

    /**
     * Books through CallOptionsApi with the slot times, the given phone number, the fixed value 2
     * and the chat items. On success it clears the pending flag and stores the start and end times
     * in CallOptionsPref. Unlike bookSlot, it does not sync bookings or start an expert
     * connection.
     */
    fun bookSalesSlot(
        selectedSlot: BookingSlot, phoneNumber: String,
        actionList: ArrayList<Actions>?
    ): z_2<Response<JsonElement>> {
        val slotPostFormat: CallOptions.CallSlotPostFormat = CallOptions.CallSlotPostFormat(
            selectedSlot.startTime, selectedSlot.endTime,
            phoneNumber, 2, ZaldaDexUtils.instance.buildChatItems(actionList)
        )
        return CallOptionsApi.saveSelectedCallSlot(slotPostFormat)
            .d(RxSchedulers.io())
            .n { response: Response<JsonElement> ->
                if (response.isSuccessful) {
                    saveColdSalesLeadPending(false)
                    val callSlot: CallOptions.CallSlot = CallOptions.CallSlot()
                    callSlot.startTimeStr = selectedSlot.startTime
                    callSlot.endTimeStr = selectedSlot.endTime
                    CallOptionsPref.instanceLazy.saveSelectedCallSlot(callSlot).applyChanges()
                }
            }
    }

    /**
     * Answers synchronously from nodeCache. An unknown node id is wrapped in a Resource holding
     * null rather than raised as an error, so this only finds nodes after a snapshot has been
     * loaded.
     */
    fun getNode(node: String): Observable<Resource<ZaldaDexNodeData>> {
        if (node == zaldaDexDataModel?.zaldaDexConfig?.coldSalesLeadNode) {
            saveColdSalesLeadPending(true)
        }
        return Observable.just<Resource<ZaldaDexNodeData>>(Resource(nodeCache[node]))
    }

    /**
     * Observable.create runs its block for each subscription. Each subscriber therefore gets the
     * version reference and a new ZaldaDexDataListener bound to its own emitter.
     */
    fun loadStarterNode(version: String, initialNode: String): Observable<ZaldaDexNodeStarterData> {
        saveColdSalesLeadPending(false)
        return Observable.create<ZaldaDexNodeStarterData> { emitter ->
            val versionRef: g_2 = FirebaseUtils.getZaldadexVersionRef(version)
            versionRef.k(true)
            versionRef.c(ZaldaDexDataListener(emitter, version, initialNode, this@ZaldaDexData))
        }
    }

    private fun saveColdSalesLeadPending(isColdSalesLead: Boolean) {
        ZaldaDexExtraPref.getInstance().saveColdSalesLeadPending(isColdSalesLead)
    }

    companion object {

        const val SAVED_EXPERT_KEY: String = "zaldadex_saved_expert_key"

        const val SAVED_BOOKED_EXPERT_DETAIL_KEY: String = "zaldadex_saved_booked_expert_detail_key"

        const val SAVED_BOOKED_SLOT_DETAIL: String = "zaldadex_saved_booked_slot_detail"

        /**
         * The listener overwrites this on every snapshot, even with null when parsing yields
         * nothing. All config accessors above read it.
         */
        internal var zaldaDexDataModel: ZaldaDexDataModel? = null

        /**
         * Keyed by node id. The listener only adds or replaces entries, so it never removes nodes
         * from an earlier snapshot.
         */
        internal val nodeCache: HashMap<String?, ZaldaDexNodeData> =
            HashMap<String?, ZaldaDexNodeData>()

        val instance: ZaldaDexData by lazy { ZaldaDexData() }
    }
}
