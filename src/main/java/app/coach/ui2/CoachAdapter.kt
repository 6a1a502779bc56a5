/*
 * Shows a list of coach models as rows with a rounded avatar, two text lines and an action button,
 * and diffs them with CoachDiffCallback as new lists are submitted. Each holder labels its button
 * with changeText when it is created and wires the button to the listener. bind stores the row
 * position in the root tag so that a later click can find the model it belongs to. Every created
 * holder also points viewToTranslate at its own avatar view.
 */
package app.coach.ui2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedImageItemBinding4 as RoundedImageItemBinding
import app.coach.ui.CoachUiModel
import com.amulyakhare.textdrawable.TextDrawable
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.ui.avatar.ImageOptionsFactory

class CoachAdapter(
    val context: Context,
    private val changeText: String,
    private val onCoachChangeClickListener: OnCoachChangeClickListener?
) : ListAdapter<CoachUiModel, CoachAdapter.CoachViewHolder>(CoachAdapter.CoachDiffCallback) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Reassigned in each CoachViewHolder init, so it holds the avatar of the most recently created
     * holder. Because it is lateinit, reading it before any holder exists throws.
     */
    lateinit var viewToTranslate: View
        private set

    interface OnCoachChangeClickListener {
        fun onCoachChangeClick(coachData: CoachUiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        val binding = RoundedImageItemBinding.inflate(inflater, parent, false)
        return CoachViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class CoachViewHolder(private val binding: RoundedImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            viewToTranslate = binding.roundedImage
            binding.actionButton.text = changeText
            binding.actionButton.setOnClickListener(View.OnClickListener { v -> onChangeClick(v) })
        }

        private fun onChangeClick(v: View) {
            onCoachChangeClickListener?.let { listener ->
                val position = if (binding.root.tag is Int) binding.root.tag as Int else 0
                listener.onCoachChangeClick(getItem(position))
            }
        }

        /**
         * The avatar is a 56dp circle with the expert's initial, its font half the side. At
         * density 3.0 that is 168px with an 84px letter.
         */
        private fun createAvatarPlaceholder(expertName: String): TextDrawable {
            // applyDimension returns a float that toInt truncates. At density 2.625 the side is
            // 147px, and integer halving gives a 73px font.
            val sizePixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 56f,
                itemView.context.resources.displayMetrics
            ).toInt()
            return ImageOptionsFactory.createRoundTextDrawable(expertName, sizePixel, sizePixel, sizePixel / 2)
        }

        fun bind(coachUiModel: CoachUiModel, position: Int) {
            // Kept in the tag so that onChangeClick can map a click back to this item.
            binding.root.tag = position
            // The placeholder drawable is built from expertName on every bind and handed to the
            // loader together with the image source.
            ImageLoader2.loadRoundedImage(
                context,
                coachUiModel.image,
                binding.roundedImage,
                createAvatarPlaceholder(coachUiModel.expertName)
            )
            binding.subtitleText.text = coachUiModel.name
            binding.titleText.text = coachUiModel.experienceCumCategory
        }
    }

    object CoachDiffCallback : DiffUtil.ItemCallback<CoachUiModel>() {
        override fun areItemsTheSame(oldItem: CoachUiModel, newItem: CoachUiModel): Boolean {
            // Identity is the id alone, and contents are compared with equals. A row with the same
            // id but different fields is therefore rebound rather than moved.
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: CoachUiModel, newItem: CoachUiModel): Boolean {
            return oldItem == newItem
        }
    }
}
