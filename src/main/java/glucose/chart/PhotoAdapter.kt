/*
 * Shows at most one card for a tagged photo, with add, edit and delete buttons wired to three
 * listeners supplied by the caller. setInfoAndHeader stores the image info and header text and
 * then rebinds. The card exists only while the info says tagged images are enabled. On bind, the
 * holder switches between an empty state that invites adding a photo and a state that shows the
 * loaded image, and it puts the current info on each button's tag so the listeners can read it
 * from the clicked view.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.HeaderActionsBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.snap.SnapSource
import app.cgm.data.TaggedImageInfo

class PhotoAdapter(
    private val onAddImageClickListener: View.OnClickListener,
    private val onEditPhotoClickListener: View.OnClickListener,
    private val onDeletePhotoClickListener: View.OnClickListener
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    private var taggedImageInfo: TaggedImageInfo? = null
    private var header: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = HeaderActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setInfoAndHeader(taggedImageInfo: TaggedImageInfo?, header: String?) {
        this.taggedImageInfo = taggedImageInfo
        this.header = header
        notifyDataSetChanged()
    }

    /**
     * Null info, or an enabled flag that is false or null, gives 0 rows.
     */
    override fun getItemCount(): Int = if (taggedImageInfo?.isTaggedImageEnabled == true) 1 else 0

    inner class PhotoViewHolder(private val binding: HeaderActionsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The context and the pixel dimension are resolved once per holder and reused on every
         * bind.
         */
        private val context = binding.root.context
        private val imageSize = context.resources.getDimensionPixelSize(R.dimen.taggedImageSize)

        init {
            binding.imageLayout.addImageButton.setOnClickListener(onAddImageClickListener)
            binding.editButton.setOnClickListener(onEditPhotoClickListener)
            binding.deleteButton.setOnClickListener(onDeletePhotoClickListener)
        }

        fun bind() {
            val taggedImage = taggedImageInfo?.resizedImageUrl
            val emptyStateText = taggedImageInfo?.addImageCtaText()
            // Auto-tracked photos cannot be deleted
            val isAutoTrack = (taggedImageInfo?.snapSource ?: -1).let { it == SnapSource.AUTO_TRACKING.value || it == SnapSource.AUTO_TRACK_ONBOARDING.value }
            binding.apply {
                // A null or empty URL selects the empty state: the image group and the delete and
                // remove buttons are hidden, and the placeholder is shown with either the info's
                // call-to-action text or the default string.
                if (taggedImage.isNullOrEmpty()) {
                    imageLayout.emptyStateIcon.visibility = View.VISIBLE
                    imageLayout.emptyStateText.visibility = View.VISIBLE
                    imageGroup.visibility = View.GONE
                    deleteButton.visibility = View.GONE
                    imageLayout.removeButton.visibility = View.GONE
                    imageLayout.photoImage.setImageResource(R.drawable.imagePlaceholder)
                    imageLayout.emptyStateText.text = emptyStateText ?: context.getString(R.string.addImageDefaultText)
                } else {
                    imageLayout.emptyStateIcon.visibility = View.GONE
                    imageLayout.emptyStateText.visibility = View.GONE
                    imageGroup.visibility = View.VISIBLE
                    // Delete is hidden for the two auto-tracking sources; a null snap source is
                    // compared as -1.
                    deleteButton.isVisible = !isAutoTrack
                    imageLayout.removeButton.visibility = View.VISIBLE
                    // headerText is assigned only in this branch, when an image URL is present.
                    headerText.text = header
                    ImageLoader.loadRoundedCornerImage(context, taggedImage, imageLayout.photoImage, R.drawable.imagePlaceholder, imageSize)
                }
                // The tags are set in both branches, so they always hold the info from the latest
                // bind.
                imageLayout.addImageButton.tag = taggedImageInfo
                editButton.tag = taggedImageInfo
                deleteButton.tag = taggedImageInfo
            }
        }
    }
}
