/*
 * Shows a support issue's conversation as a RecyclerView list, with each cursor row turned into a
 * ChatMessage. getItemViewType compares each row with the one before it to pick whether a message
 * starts or continues an agent or user run, or gets the icon row when it has no creation time.
 * onCreateViewHolder turns that type into a binding and holder, and bindViewHolder picks the bind
 * method from the holder's class. Every message bind goes through bindMessageContent for body,
 * time and attachment images. Attachment images share one load listener that stores the loaded URL
 * on the view so the click listener can open a preview.
 */
package help.faq.ui

import android.content.Context
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.adapters.CursorRecyclerAdapter
import app.binding3.ImageTextBinding12
import app.binding3.IncludedTextBinding
import app.binding3.InfoRowBinding2
import app.binding3.ProfileHeaderBinding4
import app.binding3.SummaryCardBinding3
import app.helpsupport.messages.MessageItemHolder
import app.helpsupport.messages.ReceivedMessageHolder
import app.helpsupport.messages.ReceivedNormalMessageHolder
import app.helpsupport.messages.SentMessageHolder
import app.helpsupport.messages.SentNormalMessageHolder

import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ImagePreviewActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ToastUtils

import app.support.issues.ChatMessage as Answer

import com.obvivio.base.interfaces.ImageLoadListener

class UserIssueConversationAdapter(
    private val context: Context,
    cursor: Cursor?
) : CursorRecyclerAdapter<RecyclerView.ViewHolder>(cursor) {

    private val inflater: LayoutInflater

    /**
     * Opens the preview only for a URL stored under tag_image_url, which the load listener sets
     * after a successful load; an empty or missing tag shows a toast instead.
     */
    val imageClickListener = View.OnClickListener { view ->
        val data = view.getTag(R.id.tag_image_url) as String?;
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showMessage(R.string.image_not_available)
            return@OnClickListener;
        }

        ImagePreviewActivity.startPreview(context, data, "", "");
    }

    /**
     * Shared by every attachment load; the progress bar is found through the tag that
     * loadAttachmentImage set before the load. On failure the click listener is removed, so a
     * broken image cannot be tapped.
     */
    private val imageLoadListener: ImageLoadListener = object : ImageLoadListener {
        override fun onLoadingFailed(
            imageUri: String?,
            imageView: ImageView?,
            errorDrawable: Drawable?
        ) {
            (imageView?.getTag(R.id.tag_progress_bar) as ProgressBar?)?.visibility = View.GONE;
            imageView?.setOnClickListener(null);
        }

        override fun onLoadingSuccess(
            imageUri: String?,
            imageView: ImageView?,
            loadedImage: Drawable?
        ) {
            (imageView?.getTag(R.id.tag_progress_bar) as ProgressBar?)?.visibility = View.GONE;

            imageView?.setTag(R.id.tag_image_url, imageUri)
            imageView?.setOnClickListener(imageClickListener);
        }

    };

    init {
        inflater = LayoutInflater.from(context);
    }

    /**
     * View types returned by getItemViewType; MODE_AGENT_FOLLOWING_MESSAGE (2) has no case in
     * onCreateViewHolder and so falls to its else branch.
     */
    companion object {
        private const val MODE_AGENT_STARTING_MESSAGE = 1;
        private const val MODE_AGENT_FOLLOWING_MESSAGE = 2;
        private const val MODE_USER_STARTING_MESSAGE = 3;
        private const val MODE_USER_FOLLOWING_MESSAGE = 4;
        private const val MODE_NO_DIVIDER = 5;
    }

    /**
     * A null cursor or the sentinel row both give an empty ChatMessage, so callers never handle
     * null.
     */
    private fun cursorToConversation(cursor: Cursor?): Answer {
        if (cursor == null) {
            return Answer();
        }

        // A row whose id is Int.MAX_VALUE carries no conversation data
        val id = CursorUtils.getIntColumn(cursor, "_id");
        if (id == Int.MAX_VALUE) {
            return Answer();
        }

        return Answer(cursor);
    }

    /**
     * Position 0 has no previous row. An agent message there starts a group, and a user message is
     * typed USER_STARTING and so is drawn with the avatar header.
     */
    private fun resolveFirstViewType(cursor: Cursor): Int {
        return if (cursor.moveToPosition(0)) {
            val firstItem = cursorToConversation(cursor);
            if (firstItem.createdAt == null) {
                MODE_NO_DIVIDER;
            } else if (firstItem.isFromAgent) {
                MODE_AGENT_STARTING_MESSAGE;
            } else {
                MODE_USER_STARTING_MESSAGE;
            }

        } else {
            // This literal has the same value as MODE_AGENT_FOLLOWING_MESSAGE, so
            // onCreateViewHolder handles it through its else branch.
            2;
        }
    }

    private fun loadAttachmentImage(
        imageView: ImageView?,
        progressBar: ProgressBar?,
        imageUrl: String?
    ) {
        // Before loading, the old URL tag and click listener are cleared; a recycled view could
        // otherwise open the previous message's image until the new load ends.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView?.visibility = View.VISIBLE;
            progressBar?.visibility = View.VISIBLE;
            imageView?.setTag(R.id.tag_progress_bar, progressBar);
            imageView?.setTag(R.id.tag_image_url, null);
            imageView?.setOnClickListener(null);

            ImageLoader2.loadImage(
                context,
                imageUrl,
                imageView ?: return,
                R.drawable.imgplaceholder,
                imageLoadListener
            );
        } else {
            // With no URL the slot is hidden and not clickable.
            imageView?.visibility = View.GONE;
            progressBar?.visibility = View.GONE;

            imageView?.setOnClickListener(null);
        }
    }

    /**
     * Image views and progress bars are paired by index with the attachments: the first attachment
     * uses the first view and first bar, and so on.
     */
    private fun bindAttachments(
        imageViewList: List<ImageView>?,
        pbList: List<ProgressBar>?,
        conversation: Answer
    ) {
        val attachments = conversation.attachments;

        // All slots are hidden first, so slots left over from a recycled row with more attachments
        // stay hidden.
        imageViewList?.forEach {
            it.visibility = View.GONE;
        }

        if (attachments.isNullOrEmpty()) {
            return;
        }

        // Example: two attachments with three views fill slots 0 and 1, and slot 2 stays hidden
        // from the loop above.
        attachments.forEachIndexed { idx, item ->
            loadAttachmentImage(imageViewList?.get(idx), pbList?.get(idx), item.link);
        }
    }

    private fun bindMessageContent(
        imageViewList: List<ImageView>?,
        pbList: List<ProgressBar>?,
        msgTextView: TextView?,
        timeTextView: TextView?,
        conversation: Answer
    ) {
        val messageText = conversation.body;
        // The body is read as HTML and trimmed; an empty body hides the view and clears its text
        // so a recycled row shows nothing old.
        if (!TextUtils.isEmpty(messageText)) {
            msgTextView?.visibility = View.VISIBLE;
            msgTextView?.text = HtmlUtils.fromHtml(messageText)?.trim();
        } else {
            msgTextView?.visibility = View.GONE;
            msgTextView?.text = "";
        }

        // The time is shown only when createdAt is non-empty and parses as an ISO date; otherwise
        // the view is hidden.
        if (!TextUtils.isEmpty(conversation.createdAt)) {
            timeTextView?.visibility = View.VISIBLE;
            val date = DateUtils2.getDateFromISOFormatDateString(conversation.createdAt);
            if (date != null) {
                timeTextView?.text = CalendarUtils.longToMessageListHeaderDate(date.time);
            } else {
                timeTextView?.visibility = View.GONE;
            }
        } else {
            timeTextView?.visibility = View.GONE;
        }

        bindAttachments(imageViewList, pbList, conversation);
    }

    /**
     * The given view is shown only when the message has at least one attachment.
     */
    private fun bindHeaderVisibility(view: View?, conversation: Answer) {
        if (!conversation.attachments.isNullOrEmpty()) {
            view?.visibility = View.VISIBLE;
        } else {
            view?.visibility = View.GONE;
        }
    }

    /**
     * The starting user row also draws the current profile's picture as a rounded avatar, which
     * following user rows leave out.
     */
    private fun bindUserHolder(holder: SentMessageHolder, conversation: Answer) {
        val picUrl = ObvivioApp.getInstance().getProfile().getProfilePic();
        ImageLoader2.loadRoundedImage(
            context,
            picUrl,
            holder.binding.avatar,
            com.obvivio.base.R.drawable.ic_profile_placeholder
        );
        bindHeaderVisibility(holder.messageView, conversation);
        // Here the body goes into bioText and the time into nameText.
        bindMessageContent(
            holder.imageViews,
            holder.progressBars,
            holder.binding.bioText,
            holder.binding.nameText,
            conversation
        );
    }

    private fun bindIssueSentHolder(holder: SentNormalMessageHolder, conversation: Answer) {
        bindHeaderVisibility(holder.messageView, conversation);
        bindMessageContent(
            holder.imageViews,
            holder.progressBars,
            holder.binding.firstText,
            holder.binding.secondText,
            conversation
        );
    }

    private fun bindAgentHolder(holder: ReceivedMessageHolder, conversation: Answer) {
        bindHeaderVisibility(holder.messageView, conversation);
        bindMessageContent(
            holder.imageViews,
            holder.progressBars,
            holder.binding.firstText,
            holder.binding.secondText,
            conversation
        );
    }

    private fun bindPlaceholderHolder(holder: MessageItemHolder) {
        // mutate() gives this row its own drawable state, so the color filter does not tint other
        // uses of the same resource.
        val faqDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_faq)?.mutate();
        faqDrawable?.setColorFilter(
            ContextCompat.getColor(context, R.color.faq_icon_tint),
            PorterDuff.Mode.SRC_ATOP
        );
        holder.binding.imageView.setImageDrawable(faqDrawable);
    }

    private fun bindReceivedHolder(holder: ReceivedNormalMessageHolder, conversation: Answer) {
        bindHeaderVisibility(holder.messageView, conversation);
        bindMessageContent(
            holder.imageViews,
            holder.progressBars,
            holder.binding.primaryText,
            holder.binding.secondaryText,
            conversation
        );
    }

    /**
     * The holder class, fixed by the view type in onCreateViewHolder, picks the bind method; the
     * icon row ignores the message data.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, cursor: Cursor) {
        val conversation = cursorToConversation(cursor);
        when (holder) {
            is ReceivedMessageHolder -> bindAgentHolder(holder, conversation);
            is SentMessageHolder -> bindUserHolder(holder, conversation);
            is MessageItemHolder -> bindPlaceholderHolder(holder);
            is SentNormalMessageHolder -> bindIssueSentHolder(holder, conversation);
            is ReceivedNormalMessageHolder -> bindReceivedHolder(holder, conversation);
            else -> bindReceivedHolder(holder as ReceivedNormalMessageHolder, conversation);
        }
    }

    override fun getItemCount(): Int {
        // A missing cursor gives an empty list.
        return getCursor()?.count ?: 0;
    }

    override fun getItemViewType(position: Int): Int {
        // Moves the shared cursor, so its position afterwards is the row looked at last, not
        // necessarily the position asked for.
        val cursor = getCursor()!!;

        return when (position) {
            0 -> resolveFirstViewType(cursor)
            else -> {
                val item = if (cursor.moveToPosition(position)) {
                    cursorToConversation(cursor)
                } else {
                    Answer()
                }

                // A row without createdAt becomes the icon row whatever its sender.
                if (item.createdAt == null) {
                    MODE_NO_DIVIDER;
                } else {
                    // Rows are grouped by sender. Example: agent, agent, user gives position 1
                    // AGENT_FOLLOWING (2) and position 2 USER_STARTING (3).
                    val previousMessage = if (cursor.moveToPosition(position - 1)) {
                        cursorToConversation(cursor)
                    } else {
                        Answer()
                    }

                    if (item.isFromAgent && previousMessage.isFromAgent) {
                        MODE_AGENT_FOLLOWING_MESSAGE;
                    } else if (item.isFromAgent && !previousMessage.isFromAgent) {
                        MODE_AGENT_STARTING_MESSAGE;
                    } else if (!item.isFromAgent && !previousMessage.isFromAgent) {
                        MODE_USER_FOLLOWING_MESSAGE;
                    } else if (!item.isFromAgent && previousMessage.isFromAgent) {
                        MODE_USER_STARTING_MESSAGE;
                    } else {
                        // Not reachable, since the four conditions above cover every pair of
                        // sender flags.
                        MODE_AGENT_FOLLOWING_MESSAGE;
                    }
                }
            }
        }
    }

    /**
     * Each view type has its own layout; any value not matched, such as
     * MODE_AGENT_FOLLOWING_MESSAGE, gets the SummaryCardBinding3 layout with
     * ReceivedNormalMessageHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MODE_AGENT_STARTING_MESSAGE -> {
                val binding = IncludedTextBinding.inflate(inflater, parent, false);
                ReceivedMessageHolder(binding)
            }

            MODE_NO_DIVIDER -> {
                val binding = ImageTextBinding12.inflate(inflater, parent, false);
                MessageItemHolder(binding)
            }

            MODE_USER_STARTING_MESSAGE -> {
                val binding = ProfileHeaderBinding4.inflate(inflater, parent, false);
                SentMessageHolder(binding)
            }

            MODE_USER_FOLLOWING_MESSAGE -> {
                val binding = InfoRowBinding2.inflate(inflater, parent, false);
                SentNormalMessageHolder(binding)
            }

            else -> {
                val binding = SummaryCardBinding3.inflate(inflater, parent, false);
                ReceivedNormalMessageHolder(binding)
            }

        }
    }
}
