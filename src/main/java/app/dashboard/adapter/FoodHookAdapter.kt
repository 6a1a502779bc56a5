/*
 * Shows food content cards followed by a see-all entry, using two view types chosen by item id. An
 * item whose uniqueId is "-1" gets a button holder that opens seeAllDeepLink, and every other item
 * gets a card holder with an image and an HTML title that opens its own targetDeepLink. Before
 * navigating, both holders send a "food_content_hook" event carrying the user segment, and a null
 * segment is passed down as an empty string. bind keeps the model in the itemView tag so the
 * listener set at creation reads the current item.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardImageTextBinding
import app.binding3.FrameButtonBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.dashboard.model.FoodHookUIData
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.R

@StabilityInferred(parameters = 0)
class FoodHookAdapter(
    private val seeAllDeepLink: String?,
    private val userSegment: String?
) : ListAdapter<FoodHookUIData, RecyclerView.ViewHolder>(FoodHookAdapter.FoodHookDiffCallback) {

    /**
     * The sentinel id "-1" marks the see-all entry; for example, three stories followed by an item
     * with uniqueId "-1" give view types 0, 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return if (data.uniqueId == "-1") 1 else 0
    }

    /**
     * The segment is turned into a non-null String here, so both holders log "" when the adapter
     * was given null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            FoodHookViewHolder.create(parent, userSegment ?: "")
        } else {
            SeeAllViewHolder.create(parent, seeAllDeepLink, userSegment ?: "")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The see-all holder takes its deep link and segment at creation and has nothing per item,
        // so binding skips it. The cast below depends on view type 0 always producing a
        // FoodHookViewHolder.
        if (getItemViewType(position) == 1) return
        (holder as FoodHookViewHolder).bind(getItem(position))
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    @StabilityInferred(parameters = 0)
    class SeeAllViewHolder(
        binding: FrameButtonBinding,
        deepLink: String?,
        private val userSegment: String
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener {
                // Without a deep link the button does nothing, and no analytics event is sent
                // either.
                deepLink?.let { dl ->
                    CleverTapUtils2.sendEventWithMap("food_content_hook", MapBuilder.create(2)
                        .put("user_action", "click_see_more")
                        .put("segment_name", userSegment)
                        .build())
                    BaseApplication.AppComponentHolder.getInstance().openDeepLink(binding.root.context, dl, null)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup, deepLink: String?, userSegment: String): SeeAllViewHolder {
                val binding = FrameButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SeeAllViewHolder(binding, deepLink, userSegment)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class FoodHookViewHolder(
        private val binding: CardImageTextBinding,
        private val userSegment: String
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { view ->
                val data = view.tag as? FoodHookUIData ?: return@setOnClickListener
                data.targetDeepLink?.let { dl ->
                    CleverTapUtils2.sendEventWithMap("food_content_hook", MapBuilder.create(3)
                        .put("user_action", "click_story")
                        .put("click_story", data.title)
                        .put("segment_name", userSegment)
                        .build())
                    // Unlike the see-all click, a story click also passes the segment to
                    // fetchAndSetProfileData between logging and opening the link.
                    CleverTapUtils.fetchAndSetProfileData(userSegment, true)
                    BaseApplication.AppComponentHolder.getInstance().openDeepLink(binding.root.context, dl, null)
                }
            }
        }

        fun bind(data: FoodHookUIData) {
            itemView.tag = data
            // The image and the title are each hidden independently when empty, so a card can show
            // only one of them or neither. Visibility is set in both branches because a recycled
            // holder may still carry the previous item's state.
            if (data.backImage.isNullOrEmpty()) {
                binding.imageView?.visibility = View.GONE
            } else {
                binding.imageView?.visibility = View.VISIBLE
                ImageLoader2.loadImage(binding.root.context, data.backImage, binding.imageView)
            }

            if (data.title.isNullOrEmpty()) {
                binding.titleText?.visibility = View.GONE
            } else {
                binding.titleText?.visibility = View.VISIBLE
                binding.titleText.text = HtmlUtils.fromHtml(data.title)
                // The title colour is parsed from titleTextColor, with defaultTextColor given as
                // the default resource.
                binding.titleText.setTextColor(ViewUtils2.getParsedColor(binding.root.context, data.titleTextColor, R.color.defaultTextColor))
            }
        }

        companion object {
            fun create(parent: ViewGroup, userSegment: String): FoodHookViewHolder {
                val binding = CardImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FoodHookViewHolder(binding, userSegment)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    object FoodHookDiffCallback : DiffUtil.ItemCallback<FoodHookUIData>() {
        /**
         * Items match by uniqueId and contents by equals, and the "-1" see-all sentinel is diffed
         * like any other item.
         */
        override fun areItemsTheSame(oldItem: FoodHookUIData, newItem: FoodHookUIData): Boolean =
            oldItem.uniqueId == newItem.uniqueId

        override fun areContentsTheSame(oldItem: FoodHookUIData, newItem: FoodHookUIData): Boolean =
            oldItem == newItem
    }

    companion object
}
