/*
 * Shows one row for a raised issue: its HTML description, the current profile's avatar, a
 * formatted creation date and up to a fixed set of attachment thumbnails. Each view holder gathers
 * its image views and progress bars from the header layout once and tints the content background
 * when it is created. Binding hides every thumbnail slot, then starts a load per attachment with
 * the slot's progress bar stored as a tag on the image view. The load callbacks read that tag to
 * hide the bar, and on success they store the URL and attach the shared preview click listener.
 */
package help.faq.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ProfileHeaderBinding4
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ImagePreviewActivity
import com.obvivio.basic.help_and_support.models.Attachment
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.RaisedIssue
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.base.interfaces.ImageLoadListener

/**
 * The adapter always reports a single row built from the issue passed in, and the issue reference
 * cannot be replaced, so showing another issue needs a new adapter.
 */
class IssueAttachmentAdapter(
    private val context: Context,
    private val raisedIssue: RaisedIssue
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater = LayoutInflater.from(this.context)

    /**
     * The image views and progress bars come from the header as two lists paired by index. Entries
     * may be null, which is why every use goes through safe calls.
     */
    inner class AttachmentViewHolder(val binding: ProfileHeaderBinding4) :
        RecyclerView.ViewHolder(binding.root) {
        var imageViews: List<ImageView?> = emptyList()
            private set
        var progressBars: List<ProgressBar?> = emptyList()
            private set
        var attachmentsView: View? = null
            private set

        init {

            // The header root is kept so onBindViewHolder can hide the whole attachments area at
            // once when the issue has none.
            this.attachmentsView = binding.header.root
            // Tinting is done once per holder here rather than on every bind, because the
            // background does not depend on the issue.
            binding.contentLayout.background = UIUtils.getDrawableWithColorFilterForRes(
                binding.root.context,
                binding.contentLayout.background,
                R.color.colorPrimary
            )
            this.imageViews = UserIssuesUtils.getImageViews(binding.header)
            this.progressBars = UserIssuesUtils.getProgressBars(binding.header)
        }
    }

    /**
     * One listener serves every thumbnail. It reads the URL that onLoadingSuccess stored in the
     * view's tag, so a view whose image never loaded shows the unavailable toast instead of
     * opening a preview.
     */
    val imageClickListener = View.OnClickListener { view ->
        val imageUrl = view.getTag(R.id.tagImageUrl) as String?
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showMessage(R.string.imageUnavailableMessage)
            return@OnClickListener
        }
        ImagePreviewActivity.startPreview(context, imageUrl, "", "")
    }

    private fun bindImages(
        imageViewList: List<ImageView?>,
        pbList: List<ProgressBar?>,
        imageList: List<Attachment>
    ) {
        // Every slot is hidden first so that slots beyond the attachment count stay hidden when a
        // holder is reused. For example, with four slots and two attachments all four are hidden,
        // then only slots 0 and 1 are shown again.
        for (imageView in imageViewList) {
            imageView?.visibility = View.GONE
        }

        // Attachment i is bound to image view i and progress bar i, so both lists need at least as
        // many entries as there are attachments.
        for (i in imageList.indices) {
            val item = imageList[i]
            bindImage(imageViewList[i], pbList[i], item.link)
        }
    }

    private fun bindImage(imageView: ImageView?, progressBar: ProgressBar?, imageUrl: String?) {
        // An empty or null link hides the slot and removes its click listener, so a recycled view
        // cannot open an image from an earlier bind.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            imageView?.setOnClickListener(null)
        } else {
            imageView?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            // The progress bar travels with the image view so the load callbacks can hide it
            imageView?.setTag(R.id.tagProgressBar, progressBar)
            // With no image view the method returns at this point, and no load is started.
            ImageLoader2.loadImage(
                context,
                imageUrl,
                imageView ?: return,
                R.drawable.imagePlaceholder,
                object : ImageLoadListener {
                    override fun onLoadingSuccess(
                        imageUri: String?,
                        imageView: ImageView?,
                        loadedImage: Drawable?
                    ) {
                        // The bar is looked up from the tag on the view the callback receives, not
                        // from a captured variable, so it always matches the view that finished
                        // loading.
                        val pb = imageView?.getTag(R.id.tagProgressBar) as ProgressBar?
                        pb?.visibility = View.GONE
                        // The URL is stored only after a successful load, which is what makes the
                        // shared click listener open a preview.
                        imageView?.setTag(R.id.tagImageUrl, imageUri)
                        imageView?.setOnClickListener(imageClickListener)
                    }

                    override fun onLoadingFailed(
                        imageUri: String?,
                        imageView: ImageView?,
                        errorDrawable: Drawable?
                    ) {
                        // A failed load only hides the bar. It sets neither the URL tag nor a
                        // click listener.
                        val pb = imageView?.getTag(R.id.tagProgressBar) as ProgressBar?
                        pb?.visibility = View.GONE
                    }
                })
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, i: Int) {
        val holder = holderView as AttachmentViewHolder

        val description = raisedIssue.description
        // The description is parsed as HTML and trimmed. If the parser returns null, the text is
        // set to null.
        holder.binding.bioText.text = HtmlUtils.fromHtml(description)?.trim()

        // The avatar is the app's current profile picture, not a value taken from the issue.
        ImageLoader2.loadRoundedImage(
            context,
            ObvivioApp.getInstance().profile.profilePic,
            holder.binding.avatar,
            R.drawable.defaultProfilePic
        )

        // The date line shows only when the creation timestamp is non-empty and parses as an ISO
        // date. Each branch sets visibility explicitly so a recycled holder does not keep the
        // previous state.
        if (!TextUtils.isEmpty(raisedIssue.ticketCreatedAt)) {
            val nameText = holder.binding.nameText
            nameText.visibility = View.VISIBLE
            val creationDate = DateUtils2.getDateFromISOFormatDateString(raisedIssue.ticketCreatedAt)
            if (creationDate != null) {
                nameText.text = CalendarUtils.longToMessageListHeaderDate(creationDate.time)
            } else {
                nameText.visibility = View.GONE
            }
        } else {
            holder.binding.nameText.visibility = View.GONE
        }

        val imageList = raisedIssue.attachments
        // A null or empty attachment list hides the whole header area instead of binding any
        // slots.
        if (imageList == null || imageList.isEmpty()) {
            holder.attachmentsView?.visibility = View.GONE
        } else {
            holder.attachmentsView?.visibility = View.VISIBLE
            bindImages(holder.imageViews, holder.progressBars, imageList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against the parent for layout parameters but not attached, because
        // RecyclerView attaches it itself.
        val binding = ProfileHeaderBinding4.inflate(inflater, parent, false)
        return AttachmentViewHolder(binding)
    }
}
