/*
 * Renders a single footer card with up to three social entries (icon plus text), an optional
 * section title and an optional video thumbnail. Callers set videoUrl and footerData as plain
 * properties, and onBindViewHolder reads both each time it runs, so assigning them does not redraw
 * the card by itself. The one row is inflated from VideoCardBinding, and FooterViewHolder keeps
 * its views. When analyticsTriple is present, the video is set through setVideo along with its
 * first value and a one-entry map built from the other two; otherwise only the video id is passed.
 */
package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VideoCardBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.diy.data.model.FooterUiData
import com.obvivio.basic.diy.data.model.SocialData
import com.obvivio.basic.utils.ObvivioUtils
import viewutils.TextUtils2

class FooterAdapter(private val context: Context, private val analyticsTriple: Triple<String,String,String>?) :
    RecyclerView.Adapter<FooterAdapter.FooterViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var videoUrl = ""
    var rating = "4.6"
    var downloadCount = "25"
    var footerData: FooterUiData? = null

    /**
     * Fills the slots by index. Entry 0's views are never hidden here, while entries 1 and 2 each
     * show or hide their icon and text. The GONE branches matter because holders are reused: a
     * card bound with two entries hides the third slot even if an earlier bind showed it.
     */
    private fun bindSocialItems(holder: FooterViewHolder, socialData: List<SocialData>) {
        socialData.getOrNull(0)?.let {
            ImageLoader2.loadImage(context, it.imageUrl, holder.downloadIcon)
            holder.downloadText.setText(it.text)
        }

        socialData.getOrNull(1)?.let {
            holder.ratingIcon?.visibility = View.VISIBLE
            holder.ratingText?.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, it.imageUrl, holder.ratingIcon)
            holder.ratingText.setText(it.text)
        } ?: run {
            holder.ratingIcon?.visibility = View.GONE
            holder.ratingText?.visibility = View.GONE
        }

        socialData.getOrNull(2)?.let {
            holder.editorChoiceIcon?.visibility = View.VISIBLE
            holder.editorChoiceText?.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, it.imageUrl, holder.editorChoiceIcon)
            holder.editorChoiceText.setText(it.text)
        } ?: run {
            holder.editorChoiceIcon?.visibility = View.GONE
            holder.editorChoiceText?.visibility = View.GONE
        }


    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        val videoId = ObvivioUtils.getYoutubeVideoIdFromUrl(videoUrl)
        // take(3) caps the list at the three slots. A null footerData or socialData gives an empty
        // list, which hides the whole items layout.
        val socialItems = footerData?.socialData?.take(3) ?: emptyList()


        if (socialItems.isNotEmpty()) {
            holder.itemsLayout?.visibility = View.VISIBLE
            bindSocialItems(holder, socialItems)
        } else {
            holder.itemsLayout?.visibility = View.GONE
        }
        // The title text is assigned even when hidden; only its visibility depends on the
        // TextUtils2 check.
        val showSocialTitle = TextUtils2.isNotEmpty(footerData?.headerText)
        holder.socialTitle?.visibility = if (showSocialTitle) View.VISIBLE else View.GONE
        holder.socialTitle.text = footerData?.headerText

        // The video shows only when an id was extracted from videoUrl and it is not blank; a null
        // id takes the else branch.
        if (videoId?.isNotBlank() == true) {
            holder.videoContainer?.visibility = View.VISIBLE

            // Example: Triple("a", "k", "v") leads to setVideo(videoId, "a", {"k" to "v"}).
            analyticsTriple?.let {
                val map = mutableMapOf<String, String>()
                map[analyticsTriple.second] = analyticsTriple.third
                holder.videoThumbnail.setVideo(videoId,it.first, map)

            } ?: holder.videoThumbnail.setVideoId(videoId)
        } else {
            holder.videoContainer?.visibility = View.GONE

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val binding = VideoCardBinding.inflate(inflater, parent, false)
        return FooterViewHolder(binding)
    }

    /**
     * The adapter always has exactly one row.
     */
    override fun getItemCount(): Int = 1

    inner class FooterViewHolder(binding : VideoCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val downloadIcon = binding.ivDownloadCount
        val ratingIcon = binding.ivRating
        val editorChoiceIcon = binding.ivEditorChoice
        val downloadText = binding.tvDownloadDesc
        val ratingText = binding.tvRatingDesc
        val editorChoiceText = binding.tvEditorChoice
        val itemsLayout = binding.clItems
        val videoContainer = binding.cvVideoContainer
        val videoThumbnail = binding.ivVideoThumbnail
        val socialTitle = binding.tvSocialSectionTitle
    }
}
