/*
 * Fills a single footer row with up to three social-proof entries, an optional section title and
 * an optional YouTube video. Callers set footerData and youtubeUrl, and onBindViewHolder reads
 * them on each bind and shows or hides each section. It hands the icon and text slots to
 * bindSocialData. When an analytics triple is supplied, the video view receives it as well.
 */
package adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VideoCardBinding
import app.extensions.isNotNullOrBlank
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.FooterUiData
import com.obvivio.basic.diy.data.model.SocialData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.views.FallbackYouTubeCustomView

class FooterAdapter(
    private val context: Context,
    private val analyticsTriple: Triple<String, String, String>? = null
) : RecyclerView.Adapter<FooterAdapter.FooterViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Read only inside onBindViewHolder, so a change takes effect only when the row is bound
     * again.
     */
    var footerData: FooterUiData? = null

    var youtubeUrl: String = ""

    var rating: String = "4.4"

    var downloadCount: String = "25"

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds to the view that onCreateViewHolder already inflated from R.layout.video_card, so
         * that layout and VideoCardBinding must match.
         */
        private val binding = VideoCardBinding.bind(itemView)
        val downloadIcon: ImageView = binding.ivDownloadCount
        val ratingIcon: ImageView = binding.ivRating
        val editorChoiceIcon: ImageView = binding.ivEditorChoice
        val downloadText: TextView = binding.tvDownloadDesc
        val ratingText: TextView = binding.tvRatingDesc
        val editorChoiceText: TextView = binding.tvEditorChoice
        val itemsLayout: ConstraintLayout = binding.clItems
        val videoContainer: CardView = binding.cvVideoContainer
        val videoThumbnail: FallbackYouTubeCustomView = binding.ivVideoThumbnail
        val socialTitle: TextView = binding.tvSocialSectionTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val view = inflater.inflate(R.layout.video_card, parent, false)
        return FooterViewHolder(view)
    }

    /**
     * There is always exactly one row, even with no footer data or video. Empty sections are
     * hidden instead of removing the row.
     */
    override fun getItemCount() = 1

    /**
     * Maps entries to fixed slots: index 0 to the download slot, 1 to the rating slot and 2 to the
     * editor-choice slot. Slots 1 and 2 are hidden when their entry is missing, so a list of 2
     * entries hides the editor-choice slot. Slot 0 has no hide branch because onBindViewHolder
     * calls this only with a non-empty list.
     */
    private fun bindSocialData(holder: FooterViewHolder, socialData: List<SocialData>) {
        socialData.getOrNull(0)?.let { socialItem ->
            ImageLoader.loadImage(context, socialItem.imageUrl, holder.downloadIcon)
            holder.downloadText.text = socialItem.text
        }

        socialData.getOrNull(1)?.let { socialItem ->
            holder.ratingIcon?.visibility = View.VISIBLE
            holder.ratingText?.visibility = View.VISIBLE
            ImageLoader.loadImage(context, socialItem.imageUrl, holder.ratingIcon)
            holder.ratingText.text = socialItem.text
        } ?: run {
            holder.ratingIcon?.visibility = View.GONE
            holder.ratingText?.visibility = View.GONE
        }

        socialData.getOrNull(2)?.let { socialItem ->
            holder.editorChoiceIcon?.visibility = View.VISIBLE
            holder.editorChoiceText?.visibility = View.VISIBLE
            ImageLoader.loadImage(context, socialItem.imageUrl, holder.editorChoiceIcon)
            holder.editorChoiceText.text = socialItem.text
        } ?: run {
            holder.editorChoiceIcon?.visibility = View.GONE
            holder.editorChoiceText?.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val videoId = ObvivioUtils.getYoutubeVideoIdFromUrl(youtubeUrl)
        // The layout has only three slots, so entries after the third are dropped: a list of 5
        // shows its first 3. A null footerData or socialData list becomes empty, which hides the
        // whole items layout.
        val socialDataListToDisplay = footerData?.socialData?.take(3) ?: emptyList()

        if(socialDataListToDisplay.isNotEmpty()) {
            holder.itemsLayout?.visibility = View.VISIBLE
            bindSocialData(holder, socialDataListToDisplay)
        } else {
            holder.itemsLayout?.visibility = View.GONE
        }

        // The title is visible only when isNotNullOrBlank holds for headerText. Its text is still
        // set on every bind, so hidden or not it never keeps an earlier value.
        val hasSocialHeader = footerData?.headerText.isNotNullOrBlank()
        holder.socialTitle?.apply {
            visibility = if (hasSocialHeader) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        holder.socialTitle?.text = footerData?.headerText

        // The video section appears only when a non-blank id comes back from youtubeUrl. Otherwise
        // the whole container is hidden.
        if (!videoId.isNullOrBlank()) {
            holder.videoContainer?.visibility = View.VISIBLE
            if (analyticsTriple != null) {
                // The triple's second and third values become a single key-value entry, and its
                // first value goes to setVideo as a separate argument.
                val pushIdTuple = mutableMapOf<String, String>()
                pushIdTuple[analyticsTriple.second] = analyticsTriple.third
                holder.videoThumbnail.setVideo(videoId, analyticsTriple.first, pushIdTuple)
            } else {
                holder.videoThumbnail.setVideoId(videoId)
            }
        } else {
            holder.videoContainer?.visibility = View.GONE
        }
    }
}
