package interactor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubePlayer
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.booking_scheduler.model.SlotSelection
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.free_consultations.RecommendedExpert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.rosh_bot.model.StyleDictionary
import com.obvivio.basic.rosh_bot.view.viewType.UserHeaderBinder
import com.obvivio.basic.rosh_bot.view.viewType.VideoMessageViewBinder
import app.binding3.RoundedImageItemBinding5

/**
 * The bot conversation list: holds the shown actions in order, with an optional loader row at the
 * end while the next node loads. The host screen (ActivityViewInteractor) receives the choices
 * the rows report.
 */
class ActivityInteractorHost(
    private val context: Context,
    private val messages: ArrayList<Actions>,
    private val activityViewInteractor: ActivityViewInteractor
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loading = false

    /** The conversation as shown, without the loader row. */
    fun getMessages(): ArrayList<Actions> = messages

    fun showLoader() {
        if (loading) return
        loading = true
        notifyItemInserted(messages.size)
    }

    fun hideLoader() {
        if (!loading) return
        loading = false
        notifyItemRemoved(messages.size)
    }

    /** Adds an action after the shown ones; a loader showing is taken away first. */
    fun addItem(actions: Actions) {
        hideLoader()
        messages.add(actions)
        notifyItemInserted(messages.size - 1)
    }

    /** Puts the action in place of the last shown one (the prompt the user just answered). */
    fun replaceLastItem(actions: Actions) {
        hideLoader()
        if (messages.isEmpty()) {
            addItem(actions)
            return
        }
        messages[messages.size - 1] = actions
        notifyItemChanged(messages.size - 1)
    }

    fun removeLastItem() {
        hideLoader()
        if (messages.isEmpty()) return
        messages.removeAt(messages.size - 1)
        notifyItemRemoved(messages.size)
    }

    override fun getItemCount(): Int = messages.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position >= messages.size) VIEW_TYPE_LOADER else messages[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_LOADER -> SimpleHolder(ProgressBar(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
            VIEW_TYPE_USER -> UserHolder(RoundedImageItemBinding5.inflate(inflater, parent, false))
            else -> SimpleHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= messages.size) return
        val actions = messages[position]
        when (holder) {
            is UserHolder -> UserHeaderBinder.bindHeader(context, holder.binding, actions, activityViewInteractor)
            is SimpleHolder -> (holder.itemView as? TextView)?.text = HtmlUtils.fromHtml(actions.title)
        }
    }

    private class SimpleHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    private class UserHolder(val binding: RoundedImageItemBinding5) : RecyclerView.ViewHolder(binding.root)

    /**
     * What the bot screen does for the rows: the user's choices, bookings, the phone number prompt,
     * videos and the node's style.
     */
    interface ActivityViewInteractor {
        fun onExpertSelected(expert: RecommendedExpert, actions: Actions, nextState: String)
        fun onButtonSelected(actions: Actions, button: Button, saveKey: String?, nextState: String)
        fun onButtonSelectedWithoutReply(actions: Actions, button: Button, saveKey: String?, nextState: String)
        fun onImmediateCallBooked(immediateCallBooking: SlotSelection, button: Button, actions: Actions, nextState: String)
        fun restartChat()
        fun onNextState(nextState: String)
        fun requestPhoneNumber(requestPhoneNumberDialogListener: PhoneNumberDialogFragment.PhoneNumberListener)
        fun onLoadFailed()
        fun addActionItem(shouldShowAutoBookView: Boolean, shouldRemoveLastItem: Boolean, actions: Actions)
        fun bookSlot(
            actions: Actions,
            selectedSlot: BookingSlot?,
            phoneNumber: String?,
            nextState: String,
            shouldBookSalesBot: Boolean
        ): Boolean
        fun removeVideo(flVideo: FrameLayout, errorListener: VideoMessageViewBinder.ErrorListener?)
        fun applyStyle(styleDictionary: StyleDictionary)
        fun showVideo(
            actions: Actions,
            flVideo: FrameLayout,
            fullscreenListener: YouTubePlayer.OnFullscreenListener,
            removeListener: VideoMessageViewBinder.ErrorListener,
            videoId: String,
            listener: YouTubePlayer.PlayerStateChangeListener?
        )
        fun scrollToBottom()
        /** A row's action has no next state to move to. */
        fun onNoNextState()
        /** The flow is over; the screen closes. */
        fun onFinished()
        /** After a video stopped: an overlay in [frame] whose action ([callback]) opens the inline player. */
        fun showPlayerOverlay(frame: FrameLayout, callback: VideoMessageViewBinder.PlayerCallback)
        /**
         * Plays a video row in [frame]: [allow] is told whether the video may be opened, [callback]
         * switches to the inline player, [listener] follows the playback.
         */
        fun showVideoPlayer(
            actions: Actions,
            frame: FrameLayout,
            allow: (Boolean) -> Unit,
            callback: VideoMessageViewBinder.PlayerCallback,
            videoId: String,
            listener: YouTubePlayer.PlaybackEventListener
        )
    }

    companion object {
        /** The user's own answer echoed back. */
        const val VIEW_TYPE_USER = 5
        private const val VIEW_TYPE_LOADER = -100
    }
}
