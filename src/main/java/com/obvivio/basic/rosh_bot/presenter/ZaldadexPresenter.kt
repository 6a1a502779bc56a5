/*
 * Runs a chat bot conversation by loading nodes by state name and presenting them through the
 * view. startBot and moveToState fetch a node, and processNode handles it in one of two ways. A
 * node with a node type runs its action, whose outcome picks the next state. A node without one
 * has its messages shown one by one with delays, followed by its actions. Failed flows fall back
 * to resumeFromSavedState, which jumps to the error node. The booking methods send a slot request;
 * on success they record tracking data, update the stored phone number and tell the view.
 */
package com.obvivio.basic.rosh_bot.presenter

import android.content.Context
import ap.ConsultationTracker
import com.google.gson.JsonElement
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseProfile
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.free_consultations.FcUpcomingConsultation
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.hvc.HvcManager
import com.obvivio.basic.qualified_bucket.ObveVexApi
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.data.ZaldaDexData
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Message
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeData
import com.obvivio.basic.rosh_bot.model.ZaldaDexNodeStarterData
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import cz.ActivityContract
import fz.NodeActionRunner
import hz.ZaldadexView
import io.reactivex.Observable
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import iz.ErrorObserver
import iz.NodeObserver
import r41.a_2
import retrofit2.Response
import com.obvivio.base.utils.EventTracker
import java.util.concurrent.TimeUnit
import ym.ToastMessage

/**
 * Holds only the view handler; conversation state, saved selections and version live in the
 * ZaldaDexData and ZaldaDexExtraPref singletons, so any presenter instance sees the same data.
 */
class ZaldadexPresenter(private val handler : ZaldadexView) {

    companion object

    /**
     * Application instance used for string resources and for the stored user profile.
     */
    private val app = ObvivioApp.getInstance()

    /**
     * This method handle the initial set of messages from zaldadex. If there are messages available,
     * this method first sends them to the view one by one and then sends the set of actions we receive
     * with the messages.
     */
    private fun dispatchMessagesAndActions(messageList: List<Message>?, actions: Actions?) {
        /**************************************************
         * Create message observable
         */
        val messageStream = buildMessageStream(messageList)

        /*************************************************
         * Create action observable
         */
        val actionStream = processActions(actions)
        /**
         * concat() the above two
         */
        Observable.concat(messageStream, actionStream)
            .subscribe(object : ErrorObserver<Any>() {
                // An error anywhere in the concatenated stream stops the remaining messages and
                // actions, sends the conversation to the error node, and only then passes the
                // error to the base observer.
                override fun onError(e: Throwable) {
                    resumeFromSavedState()
                    super.onError(e)
                }
            })
    }

    /**
     * Null actions become a single placeholder item so that concat in dispatchMessagesAndActions
     * still completes normally.
     */
    private fun processActions(actions: Actions?): Observable<Any> =
        actions?.let { action ->

            /**
             * We are doing some delay here
             */
            Observable.just(action)
                .concatMap {
                    // concat subscribes to this stream only after the message stream completes, so
                    // the loader appears right after the last message and not at the start.
                    handler.showActionLoader()
                    // The one-second pause between loader and actions runs on the scheduler
                    // returned by a_2.a(); the view calls that follow run on that scheduler too.
                    Observable.just(it).delay(1000, TimeUnit.MILLISECONDS, a_2.a())
                }.map {
                    // The value of showActions becomes the stream item; only its completion
                    // matters to concat.
                    handler.showActions(it)
            }
        } ?: Observable.just(Any())

    /**
     * concatMap runs each delay only after the previous message has finished, so the waits add up:
     * three messages appear at about 2.5 s, 5 s and 7.5 s. A null or empty list emits one
     * placeholder at once, with no delay.
     */
    private fun buildMessageStream(messageList: List<Message>?): Observable<Any> =
        if(messageList.isNullOrEmpty())
            Observable.just(Any())
        else
            Observable.fromIterable(messageList)
                .concatMap { message -> Observable.just(message).delay(2500, TimeUnit.MILLISECONDS, a_2.a()) }
                .concatMap { message -> Observable.just(ZaldaDexData.instance.formatMessage(message, message.message)) }
                .map { msg -> handler.showBotMessage(Actions(msg, 0)) }

    /**
     * These save methods only forward to the shared stores and keep no copy in the presenter.
     */
    fun saveBookedSlotDetail(bookedSlotDetail: String) {
        ZaldaDexData.instance.saveBookedSlot(bookedSlotDetail)
    }

    fun saveVersion(version: String) {
        ZaldaDexExtraPref.instance.saveVersion(version)
    }

    fun saveConversationList(conversationList: ArrayList<Actions>) {
        ZaldaDexExtraPref.instance.saveConversationList(conversationList)
    }

    fun saveRecommendedExpert(expert: RecommendedExpert) {
        ZaldaDexData.instance.saveExpert(expert)
    }

    /**
     * Whether the conversation counts as active is decided by whether ZaldaDexData should auto-book
     * a slot.
     */
    fun isConversationActive() = ZaldaDexData.instance.shouldAutoBookSlot()

    /**
     * A null phone number is sent to the booking call as an empty string, but the observer
     * receives the original null and so leaves the profile phone unchanged.
     */
    fun bookSalesConsultation(context: Context, actions: Actions, selectedSlot: BookingSlot, profile: BaseProfile, actionList: ArrayList<Actions>?, phoneNumber: String?, nextState: String) {
        ZaldaDexData.instance.bookSalesSlot(selectedSlot, phoneNumber ?: "", actionList)
            .a(SalesConsultationObserver(context, actions, selectedSlot, phoneNumber, nextState))
    }

    /**
     * Unlike the sales booking, this request is built from the profile rather than the phone
     * number; the phone is used only after a successful response.
     */
    fun bookCoachConsultation(context: Context, actions: Actions, selectedSlot: BookingSlot, profile: BaseProfile, actionList: ArrayList<Actions>?, phoneNumber: String?, nextState: String) {
        ZaldaDexData.instance.bookSlot(selectedSlot, profile, actionList)
            .a(CoachConsultationObserver(context, actions, selectedSlot, phoneNumber, nextState))
    }

    fun resetConversation() {
        ZaldaDexData.instance.sendColdSalesLead()
    }

    fun resetBotState() {
        ZaldaDexData.instance.reset()
    }

    fun getBotVersion(): String = ZaldaDexExtraPref.instance.getBotVersion()

    /**
     * The starter node is processed before the style is applied, and either part may be absent
     * from the response. A load error only shows a toast; it does not fall back to the error node.
     */
    fun startBot(version: String, initialNode: String, listener: ActivityContract.StyleListener) {
        ZaldaDexData.instance.loadStarterNode(version, initialNode)
            .subscribe(object : ResponseObserver<ZaldaDexNodeStarterData>() {
                override fun onNext(t: ZaldaDexNodeStarterData) {
                    val nodeData = t.zaldaDexNodeData
                    if (nodeData != null) {
                        processNode(nodeData)
                    }
                    if (t.styleDictionary != null) {
                        listener.applyStyle(t.styleDictionary!!)
                    }
                }

                override fun onError(e: Throwable) {
                    val msg = app.getString(R.string.nodeLoadError)
                    ToastMessage(msg).show()
                    super.onError(e)
                }
            })
    }

    /**
     * Moves to the node named by errorMessageNode, which makes this the common recovery step for
     * failed message playback, missing node actions and null node types.
     */
    fun resumeFromSavedState() {
        moveToState(ZaldaDexData.instance.errorMessageNode)
    }

    /**
     * The state is saved before the node is fetched, so the saved state advances even when the
     * fetch fails.
     */
    fun moveToState(nextState: String) {
        ZaldaDexExtraPref.instance.saveCurrentState(nextState)
        ZaldaDexData.instance.getNode(nextState).subscribe(NodeDataObserver())
    }

    /**
     * A null node or a load error only shows a toast; the conversation does not move on from here.
     */
    private inner class NodeDataObserver : NodeObserver<ZaldaDexNodeData>() {
        override fun onResult(t: ZaldaDexNodeData?) {
            if (t == null) {
                val msg = ObvivioApp.getInstance().getString(R.string.nodeLoadError)
                ToastMessage(msg).show()
                return
            }

            processNode(t)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            val msg = app.getString(R.string.nodeLoadError)
            ToastMessage(msg).show()
        }
    }

    fun processNode(zaldaDexNodeData: ZaldaDexNodeData) {
        // A node with a node type runs its action first; a node without one only shows its
        // messages and actions.
        if(!ObvivioUtils.isEmpty(zaldaDexNodeData.nodeType)){

            val actions = zaldaDexNodeData.actions
            val nodeType = zaldaDexNodeData.nodeType

            // Running an action needs both values, so a node missing either goes to the error node
            // instead.
            if(actions==null || nodeType==null){
                resumeFromSavedState()
                return
            }

            // The Boolean result of the action picks the branch in NodeActionObserver.
            NodeActionRunner.instance.runAction(nodeType, actions)
                .a(NodeActionObserver(actions, this, zaldaDexNodeData))

        } else {
            dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
        }
    }

    fun saveButtonSelection(saveKey: String, buttonText: String?) {
        ZaldaDexData.instance.saveState(saveKey, buttonText)
    }

    /**
     * A nested class rather than an inner one, so it reaches the presenter through the reference
     * passed in.
     */
    private class NodeActionObserver(private val actions: Actions,
                                     private val presenter: ZaldadexPresenter,
                                     private val zaldaDexNodeData: ZaldaDexNodeData) : ApiObserver<Boolean>() {

        override fun onSuccess(t: Boolean) {
            handleResult(t)
        }

        /**
         * true moves to successState and false to failureState. For example, a success with
         * successState "x" calls moveToState("x"). When the chosen state is null, the node's own
         * messages and actions are shown instead, which keeps the conversation moving.
         */
        fun handleResult(isSuccess: Boolean) {
            if(isSuccess) {
                val nextState = actions.successState
                if(nextState !=null){
                    presenter.moveToState(nextState)
                } else {
                    // queuing messages if the callback is null
                    presenter.dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
                }

            } else {
                val nextState = actions.failureState
                if(nextState!=null){
                    presenter.moveToState(nextState)
                } else {
                    // queuing messages if the callback is null
                    presenter.dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
                }
            }
        }

        /**
         * The error is reported to analytics with the node type, the exception text and the bot
         * version, then handled like a false result.
         */
        override fun onError(e: Throwable) {
            super.onError(e)

            val bundle = HashMap<String, String>(2)
            bundle["error_event"] = "node_type - ${zaldaDexNodeData.nodeType} - $e"
            bundle["version"] = ZaldaDexExtraPref.instance.getVersion()
            AnalyticsUtils.sendEventWithMap("bot", bundle)

            val nextState = actions.failureState
            if(nextState!=null){
                presenter.moveToState(nextState)
            } else {
                // queuing messages if the callback is null
                presenter.dispatchMessagesAndActions(zaldaDexNodeData.message, zaldaDexNodeData.actions)
            }

        }
    }

    private inner class SalesConsultationObserver(private val context : Context, private val actions : Actions,
                                                  private val bookingSlot : BookingSlot, private val phone : String?,
                                                  private val nextState : String) :
        ApiObserver<Response<JsonElement>>() {

        override fun onSuccess(response: Response<JsonElement>) {
            // A completed call with a non-success HTTP status counts as a failed booking, the same
            // as a network error.
            if (!response.isSuccessful) {
                handler.onBookingFailed(actions)
                return
            }

            // The booked slot is recorded locally as a confirmed upcoming consultation before the
            // view is told.
            val trackerInstance = ConsultationTracker.getInstance()
            val consultation = FcUpcomingConsultation(bookingSlot)
            consultation.setConfirmed(true)
            trackerInstance.addUpcoming(consultation)

            val moeParams = HashMap<String, String>(2)
            moeParams["Consultation PoC"] = "Sales Team"
            moeParams["source"] = handler.getSource()
            EventTracker.trackEventWithAttributes("Consultation Call", moeParams)
            EventTracker.trackEvent("Activated Free Call")
            ObveVexApi.sync(true)

            // The phone number is committed to the profile first, then a background save of the
            // profile is queued.
            if (phone != null) {
                app.getProfile().setPhoneNumber(phone).commit()
                ProfileSaveJobIntentService.instance.enqueueSave(app)
            }

            // true marks this as a sales booking for the view; the coach observer passes false.
            handler.onBookingSuccess(actions, true, bookingSlot, nextState)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handler.onBookingFailed(actions)
        }
    }

    /**
     * Follows the sales observer's flow, but notifies HvcManager and ZaldaDexRepository2 instead
     * of the consultation tracker, and makes no ObveVexApi sync call.
     */
    private inner class CoachConsultationObserver(private val context : Context, private val actions : Actions,
                                                  private val bookingSlot : BookingSlot, private val phone : String?,
                                                  private val nextState : String) :
        ApiObserver<Response<JsonElement>>() {

        override fun onSuccess(response: Response<JsonElement>) {
            if (!response.isSuccessful) {
                handler.onBookingFailed(actions)
                return
            }

            // Runs only after a successful HTTP status, before tracking and the profile update.
            HvcManager.instance.onCoachConsultationBooked(context)

            val moeParams = HashMap<String, String>(2)
            moeParams["Consultation PoC"] = "Coaches"

            moeParams["source"]= handler.getSource()
            EventTracker.trackEventWithAttributes("Consultation Call", moeParams)
            EventTracker.trackEvent("Activated Free Call")

            // Hands the booked slot to the repository before the phone is saved and the view is
            // notified.
            ZaldaDexRepository2.onSlotSelected(bookingSlot)
            if(phone!=null){
                app.getProfile().setPhoneNumber(phone).commit()
                ProfileSaveJobIntentService.instance.enqueueSave(app)
            }

            handler.onBookingSuccess(actions, false, bookingSlot, nextState)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            handler.onBookingFailed(actions)
        }
    }
}
