/*
 * Drives a chat-bot flow made of nodes fetched from repositories. startFlow() loads the first node
 * into handleNode(), which checks the node's condition through ConditionDispatcher. It then either
 * jumps to the success or failure state or plays the node's messages and actions to the view.
 * moveToState() saves the target node id and loads that node, which re-enters handleNode(), so the
 * conversation advances as a loop of these two calls. Booking methods save a slot through a
 * repository, and their callbacks report to the view, either skipping the action or marking the
 * slot booked. Failures fall back to the repository's error state or post a CoachRedirectEvent.
 */
package zaldadex.flow

import android.content.Context
import booking.slots.BookingActionListener
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Message
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeStarterData
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import rosh.bot.condition.ConditionDispatcher
import app.ui.events.CoachRedirectEvent
import garlanix.GarlaNixPrefs
import interactor.ActivityInteractorHost
import io.reactivex.Observable
import app.base.rx.ErrorAwareObserver
import app.base.rx.LoggingObserver
import observers.ResultObserver
import app.obvevex.ObveVexManager
import retrofit2.Response
import app.schedulers.android.MainScheduler
import java.util.concurrent.TimeUnit

class ZaldaDexHandler(handler: BookingActionListener) {

    /**
     * Receives every UI callback: completed, dismissed and skipped actions, back presses and
     * booked slots.
     */
    private val view: BookingActionListener = handler
    /**
     * Used for string resources and for writing the phone number into the profile.
     */
    private val app = ObvivioApp.getInstance()

    companion object

    /**
     * Handles and dispatches the messages into the stream
     * @param messages : list of the messages that need to be passed
     * */
    private fun messageObservable(messages: List<Message>?): Observable<Any> {
        // A null or empty list still emits one placeholder item, so the concat in
        // dispatchMessagesAndActions() reaches the actions stream.
        return if (messages.isNullOrEmpty()) {
            Observable.just(Any())
        } else {
            Observable
                .fromIterable(messages)
                .concatMap {
                    Observable.just(it).delay(
                        2500,
                        TimeUnit.MILLISECONDS,
                        MainScheduler.mainThread()
                    )
                }
                .concatMap { message ->
                    Observable.just(
                        ZaldaDexRepository.instance.formatMessage(
                            message,
                            message.message
                        )
                    )
                }
                .map {
                    // Each formatted message is wrapped as an Actions with 0 and shown by the
                    // view; the Unit result is what flows on.
                    view.onActionCompleted(Actions(it, 0))
                }
        }
    }

    /**
     * Handles the observable for the action so that we may perform appropriate operations
     * @param actions
     * */
    private fun actionsObservable(actions: Actions?): Observable<Any> {
        // As with messages, a null value yields a placeholder, so the concatenated stream
        // completes normally.
        return if (actions == null) {
            Observable.just(Any())
        } else {
            Observable
                .just(actions)
                .concatMap {
                    // The back press happens as soon as the action reaches this step. The
                    // dismissal follows 1000 ms later on the main thread.
                    view.handleBackPress()
                    Observable.just(it).delay(
                        1000,
                        TimeUnit.MILLISECONDS,
                        MainScheduler.mainThread()
                    )
                }
                .map {
                    view.onActionDismissed(it)
                }
        }
    }

    /**
     * Dispatches the messages and actions to the view
     * @param messages
     * @param actions
     * */
    private fun dispatchMessagesAndActions(messages: List<Message>?, actions: Actions?) {
        // concat subscribes to the actions stream only after every message is emitted, so actions
        // always follow the last message. An error in either stream moves the bot to the error
        // state before it is logged.
        Observable.concat(
            messageObservable(messages),
            actionsObservable(actions)
        ).subscribe(object : LoggingObserver<Any>() {
            override fun onError(e: Throwable) {
                proceedFromCurrentState()
                super.onError(e)
            }
        })
    }

    /**
     * Defines the behaviour of the view depending on the node
     * @param zaldaDexNodeData : The bot node information
     * */
    fun handleNode(zaldaDexNodeData: ZaldaDexNodeData) {

        // A node without a type has no condition to evaluate, so its content is played directly.
        if (ObvivioUtils.isEmpty(zaldaDexNodeData.nodeType)) {
            dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
            return
        }

        val actions = zaldaDexNodeData.actions
        val nodeType = zaldaDexNodeData.nodeType
        // A typed node that lacks actions cannot branch, so the flow jumps to the error state.
        if (actions == null || nodeType == null) {
            proceedFromCurrentState()
            return
        }

        // The boolean result picks the branch. true moves to successState and false moves to
        // failureState. When the chosen state is null, the node's own messages and actions are
        // played instead.
        ConditionDispatcher
            .dispatch(nodeType, actions)
            .subscribe(object : ErrorAwareObserver<Boolean>() {

                override fun onSuccess(isSuccessful: Boolean) = handleResult(isSuccessful)

                private fun handleResult(isSuccessful: Boolean) {
                    if (isSuccessful) {
                        val successState = actions.successState
                        if (successState != null) {
                            moveToState(successState)
                            return
                        }
                        dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
                        return
                    }
                    val failureState = actions.failureState
                    if (failureState != null) {
                        moveToState(failureState)
                        return
                    }
                    dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
                }

                // Logs a "bot" event with the node type, the error and the saved version, then
                // behaves like a false result.
                override fun onError(e: Throwable) {
                    super.onError(e)

                    val map = HashMap<String, String>(2)
                    map["error_event"] = "node_type - ${zaldaDexNodeData.nodeType} - $e"
                    map["version"] = ZaldaDexExtraPref.instance.getCurrentVersion()
                    CleverTapUtils2.sendEventWithMap("bot", map)

                    val failureState = actions.failureState
                    if (failureState != null) {
                        moveToState(failureState)
                        return
                    }
                    dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
                }

            })

    }

    /**
     * Saves the state of the button clicked in the view
     * @param saveKey
     * @param buttonText
     * */
    fun saveButtonState(saveKey: String, buttonText: String?) {
        ZaldaDexRepository.instance.saveValue(saveKey, buttonText)
    }

    /**
     * Saves the state of the booked slot
     * @param bookedSlotDetail
     * */
    fun saveBookedSlot(bookedSlotDetail: String) {
        ZaldaDexRepository.instance.saveBookedSlotDetail(bookedSlotDetail)
    }

    /**
     * Saves the bot version
     * @param version
     * */
    fun saveVersion(version: String) {
        ZaldaDexExtraPref.instance.saveCurrentVersion(version)
    }

    /**
     * Saves the conversation list
     * @param conversationList
     * */
    fun saveConversation(conversationList: ArrayList<Actions>) {
        ZaldaDexExtraPref.instance.saveConversation(conversationList)
    }

    /**
     * Saves the recommended expert
     * @param expert
     * */
    fun saveRecommendedExpert(expert: RecommendedExpert) {
        ZaldaDexRepository.instance.saveExpert(expert)
    }

    /**
     * True if the coach slot should be booked automatically
     * */
    fun hasSavedState(): Boolean {
        // Returns only the repository's auto-book flag; no other saved state is consulted.
        return ZaldaDexRepository.instance.shouldAutoBookSlot
    }

    /**
     * Starts flow of the booking, saving the call slot with the sales team
     * @param context
     * @param actions
     * @param selectedSlot
     * @param profile
     * @param actionList
     * @param phoneNumber
     * @param nextState
     * */
    fun startBookingFlow(
        context: Context,
        actions: Actions,
        selectedSlot: BookingSlot,
        profile: AppPreferences,
        actionList: ArrayList<Actions>?,
        phoneNumber: String?,
        nextState: String
    ) {
        // A null phone number is sent to saveCallSlot() as an empty string. The callback still
        // receives the raw value, so the profile is left unchanged when it is null.
        ZaldaDexRepository
            .instance
            .saveCallSlot(selectedSlot, phoneNumber ?: "", actionList)
            .subscribe(
                SalesBookingCallback(
                    context, actions, selectedSlot, phoneNumber, nextState
                )
            )
    }

    private inner class SalesBookingCallback(
        private val context: Context,
        private val actions: Actions,
        private val selectedSlot: BookingSlot,
        private val phoneNumber: String?,
        private val nextState: String,
    ) : ErrorAwareObserver<Response<com.google.gson.JsonElement>>() {

        /**
         * A failed request and a non-successful HTTP response are handled alike: the view skips
         * the action.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            view.onActionSkipped(actions)
        }

        override fun onSuccess(response: Response<com.google.gson.JsonElement>) {
            if (!response.isSuccessful) {
                view.onActionSkipped(actions)
                return
            }

            // Stores the booked slot as an upcoming consultation flagged as a sales call.
            val garlaNixPrefs = GarlaNixPrefs.getInstance()
            val upcomingConsultation = FcUpcomingConsultation(selectedSlot)
            upcomingConsultation.setSalesFcCall(true)
            garlaNixPrefs.saveUpcomingConsultation(upcomingConsultation)

            val data = HashMap<String, String>(2)
            data["Consultation PoC"] = "Sales Team"
            data["source"] = view.getCurrentState()

            ObveVexManager.sync(true)

            // The phone number is committed to the profile, and a profile-save job is queued, only
            // when one was given.
            if (phoneNumber != null) {
                app.profile.setPhoneNumber(phoneNumber).commit()
                ProfileSaveJobIntentService.enqueue(app)
            }

            // true marks a sales-team booking; RalriTixCallback passes false for coach bookings.
            view.onSlotBooked(actions, true, selectedSlot, nextState)
        }
    }

    /**
     * Handles the result of confirmBookingFlow(). Unlike SalesBookingCallback, it saves no
     * consultation and instead passes the slot to ZaldaDexRepository2.onSlotSelected().
     */
    private inner class RalriTixCallback(
        private val context: Context,
        private val actions: Actions,
        private val selectedSlot: BookingSlot,
        private val phoneNumber: String?,
        private val nextState: String,
    ) : ErrorAwareObserver<Response<com.google.gson.JsonElement>>() {

        override fun onError(e: Throwable) {
            super.onError(e)
            view.onActionSkipped(actions)
        }

        override fun onSuccess(response: Response<com.google.gson.JsonElement>) {
            if (!response.isSuccessful) {
                view.onActionSkipped(actions)
                return
            }

            val data = HashMap<String, String>(2)
            data["Consultation PoC"] = "Coaches"
            data["source"] = view.getCurrentState()

            ZaldaDexRepository2.onSlotSelected(selectedSlot)

            if (phoneNumber != null) {
                app.profile.setPhoneNumber(phoneNumber).commit()
                ProfileSaveJobIntentService.enqueue(app)
            }

            view.onSlotBooked(actions, false, selectedSlot, nextState)
        }
    }

    /**
     * Starts flow of the booking, booking the slot of the coaches.
     * @param context
     * @param actions
     * @param selectedSlot
     * @param profile
     * @param actionList
     * @param phoneNumber
     * @param nextState
     * */
    fun confirmBookingFlow(
        context: Context,
        actions: Actions,
        selectedSlot: BookingSlot,
        profile: AppPreferences,
        actionList: ArrayList<Actions>?,
        phoneNumber: String?,
        nextState: String
    ) {
        // The slot is booked with the profile. The phone number is only applied after a successful
        // response.
        ZaldaDexRepository
            .instance
            .bookSlot(selectedSlot, profile, actionList)
            .subscribe(
                RalriTixCallback(
                    context,
                    actions,
                    selectedSlot,
                    phoneNumber,
                    nextState
                )
            )
    }

    /**
     * Clears the bot state notifying that user was cold
     * */
    fun clearBotState() {
        // Sends a cold sales lead through the repository; no local state is cleared here.
        ZaldaDexRepository.instance.sendColdSalesLead()
    }

    /**
     * Resets the bot state
     * */
    fun resetBotState() {
        ZaldaDexRepository.instance.clearAll()
    }

    /**
     * Retrieves saved version of the bot
     * */
    fun getSavedVersion(): String {
        // This returns the version saved by saveVersion.
        return ZaldaDexExtraPref.instance.getCurrentVersion()
    }

    /** getSavedVersion() in the property form the bot screen reads (its back-press event). */
    val savedVersion: String
        @JvmName("savedVersionValue") get() = getSavedVersion()

    /**
     * Starts the bot flow
     * @param version
     * @param initialNode
     * @param listener
     * */
    fun startFlow(version: String, initialNode: String, listener: ActivityInteractorHost.ActivityViewInteractor) {
        ZaldaDexRepository
            .instance
            .fetchStarterData(version, initialNode).subscribe(object :
                AbstractApiObserver<ZaldaDexNodeStarterData>() {
                // Both parts are optional. The node is handled first and the style is applied
                // afterwards, each only when present.
                override fun onNext(zaldaDexNodeStarterData: ZaldaDexNodeStarterData) {
                    if (zaldaDexNodeStarterData.zaldaDexNodeData != null) {
                        handleNode(zaldaDexNodeStarterData.zaldaDexNodeData!!)
                    }

                    if (zaldaDexNodeStarterData.styleDictionary != null) {
                        listener.applyStyle(zaldaDexNodeStarterData.styleDictionary!!)
                    }
                }

                // A failed start posts a redirect event carrying the generic error message.
                override fun onError(e: Throwable) {
                    val errorMsg = app.getString(R.string.genericError)
                    CoachRedirectEvent(errorMsg).post()
                    super.onError(e)
                }
            })
    }

    /**
     * Moves to the failure state
     * */
    fun proceedFromCurrentState() {
        // The repository's errorMessage is used as the node id of the fallback state.
        moveToState(ZaldaDexRepository.instance.errorMessage)
    }

    /**
     * Moves to the provided state
     * @param nextState
     * */
    fun moveToState(nextState: String) {
        // The node id is saved before fetching, so the stored id points to the target even if
        // loading it fails.
        ZaldaDexExtraPref.instance.saveCurrentNodeId(nextState)
        ZaldaDexRepository.instance.getNodeData(nextState).subscribe(BotNodeObserver())
    }

    /**
     * Observer that handles the loaded node or shows an error
     * */
    private inner class BotNodeObserver : ResultObserver<ZaldaDexNodeData>() {
        /**
         * A null node posts a redirect with the generic error. Otherwise the node re-enters
         * handleNode(), which continues the flow.
         */
        override fun onSuccess(t: ZaldaDexNodeData?) {
            if (t == null) {
                val errorMsg = ObvivioApp.getInstance().getString(R.string.genericError)
                CoachRedirectEvent(errorMsg).post()
            } else {
                handleNode(t)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            val errorMsg = app.getString(R.string.genericError)
            CoachRedirectEvent(errorMsg).post()
        }
    }


}
