/*
 * Shows a list of display models as either full-screen or compact rows. The isFullScreen flag
 * picks the layout once for every row, not per view type. setItems replaces the list and redraws
 * all rows, and onCreateViewHolder and onBindViewHolder branch on the same flag, so each holder
 * cast matches the holder created. Tapping any row passes its model to the view model's
 * openWorkoutSet.
 */
package app.workout.ui2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding3.RoundedImageLinearBinding
import app.binding3.RoundedImageTextBinding4 as RoundedImageTextBinding
import app.caltatix.CaltaTixDisplayModel
import app.calriria.CaltaTixViewModel
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils

class WorkoutSummaryAdapter(
    private val isFullScreen: Boolean,
    val viewModel: CaltaTixViewModel
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for later rows.
     */
    private lateinit var layoutInflater: LayoutInflater

    private var items: List<CaltaTixDisplayModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<CaltaTixDisplayModel>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isFullScreen) {
            (holder as FullScreenSummaryViewHolder).bind(items[position])
        } else {
            (holder as CompactSummaryViewHolder).bind(items[position])
        }
    }

    /**
     * viewType is ignored; the layout depends only on isFullScreen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return if (isFullScreen) {
            val binding = RoundedImageTextBinding.inflate(layoutInflater, parent, false)
            return FullScreenSummaryViewHolder(binding)
        } else {
            val binding = RoundedImageLinearBinding.inflate(layoutInflater, parent, false)
            return CompactSummaryViewHolder(binding)
        }
    }


    inner class CompactSummaryViewHolder(private val binding: RoundedImageLinearBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sizes the title-based fallback drawable to the image view's maximum width and height,
         * with the corner radius dimension. The click listener is set again on each bind, so it
         * always refers to the current item.
         */
        fun bind(item: CaltaTixDisplayModel) {
            binding.root.apply {
                binding.text2.text = item.title
                binding.text1.text = item.subtitle
                val imageWidth = binding.image.maxWidth
                val imageHeight = binding.image.maxHeight
                val cornerRadius = context.resources.getDimension(R.dimen.imageCornerRadius).toInt()
                if (context != null) {
                    ImageLoader2.loadImage(
                        context, item.imageUrl, binding.image,
                        UIUtils.getRectTextDrawable(
                            item.title,
                            imageWidth, imageHeight,
                            cornerRadius
                        )
                    )
                }
                setOnClickListener { onItemClick(item, it) }
            }

        }


        private fun onItemClick(item: CaltaTixDisplayModel, view: View) {
            viewModel.openWorkoutSet(item)
        }
    }

    inner class FullScreenSummaryViewHolder(private val binding: RoundedImageTextBinding) :
        ViewHolder(binding.root) {

        /**
         * Unlike the compact row, this uses a fixed placeholder drawable rather than one generated
         * from the title.
         */
        fun bind(item: CaltaTixDisplayModel) {
            binding.root.apply {
                binding.secondText.text = item.title
                binding.firstText.text = item.subtitle
                ImageLoader2.loadImage(
                    context,
                    item.imageUrl,
                    binding.roundedImage,
                    R.drawable.workoutPlaceholder
                )
                setOnClickListener { onItemClick(item, it) }
            }

        }


        private fun onItemClick(item: CaltaTixDisplayModel, view: View) {
            viewModel.openWorkoutSet(item)
        }
    }
}
