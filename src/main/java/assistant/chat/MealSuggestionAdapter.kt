/*
 * Renders a chat message's meal suggestions as cards of two kinds: complete meals and diet promos.
 * getItemViewType maps each item's subtype to type 1 or 2, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder calls bind and then updateLayout. The holders are inner
 * classes, so they share the adapter's measured sizes, read-more styling, lazily created image URL
 * cache and the nutrient text width that is computed on the first bind. Taps either go back to the
 * chat through the ChatView listener or open a deeplink. MealSuggestionDiffCallback lets list
 * updates rebind only changed cards.
 */
package assistant.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardButtonBinding3
import app.binding3.CardFlexBinding
import app.binding3.RoundedPhotoBinding2
import app.budget2.FoodMeasureDbHelper
import chat.ChatView
import com.google.android.flexbox.FlexboxLayout
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.Action
import com.obvivio.basic.assistant.views.model.BaseMealSuggestion
import com.obvivio.basic.assistant.views.model.BaseMealSuggestion.CompleteMealSuggestion
import com.obvivio.basic.assistant.views.model.BaseMealSuggestion.DietPromo
import com.obvivio.basic.assistant.views.model.NutrientInfo
import com.obvivio.basic.assistant.views.model.RiaFood
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.diy.data.util.ellipsizeWithReadMore
import com.obvivio.basic.diy.data.util.loadFoodImage
import kotlin.math.roundToInt

/**
 * The message model and ChatView listener are used only by the click handlers; hideReadMore forces
 * a complete meal card's bottom container to stay hidden.
 */
class MealSuggestionAdapter(
    context: Context,
    private val messageUIModel: MessageUIModel,
    private val assistantResultListener: ChatView,
    private val hideReadMore: Boolean
) :
    ListAdapter<BaseMealSuggestion, MealSuggestionAdapter.MealSuggestionViewHolder<BaseMealSuggestion>>(
        MealSuggestionDiffCallback
    ) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val readMoreText = context.getString(R.string.read_more)
    private val readMoreColor = ContextCompat.getColor(context, R.color.read_more_color)
    /**
     * A single cache serves every holder; it is created on the first food grid bind and then
     * passed to loadFoodImage for each food item.
     */
    private val imageUrlCache: Lazy<LongSparseArray<String>> = lazy { LongSparseArray() }
    /**
     * With an image size of 100 px, the placeholder font below is 40 px, because 100 / 2.5 is
     * truncated to an Int.
     */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.meal_food_image_size)
    // Font size used for the placeholder shown when a food image is missing
    private val fontSize: Int = (imageSize / 2.5).toInt()
    /**
     * This is read once at construction, so card widths and the text width use the screen width
     * from that moment.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
    // Available width for the nutrient text, computed once on first bind
    private var textWidth = 0f
    /**
     * This margin is subtracted from the screen width, together with the measured ellipsis and
     * read-more text, to get textWidth.
     */
    private val ellipsisWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.meal_suggestion_text_margin)
    /**
     * The preference singleton is fetched only the first time an "eat this" button is clicked.
     */
    private val diyFeaturePreference: Lazy<DiyFeaturePreference> =
        lazy { DiyFeaturePreference.getInstance() }

    /**
     * Holders are typed by their own suggestion subtype; the adapter casts them to the base type,
     * so bind must only ever receive items of the matching subtype.
     */
    abstract class MealSuggestionViewHolder<T : BaseMealSuggestion>(rootView: View) :
        RecyclerView.ViewHolder(rootView) {
        // Narrows the card so that the next card peeks in when there is more than one
        fun setItemWidth(itemCount: Int, screenWidth: Int) {
            // A lone card keeps the width from its layout.
            if (itemCount <= 1) return
            // For example, a 1080 px screen with a 120 px offset gives a 960 px card.
            val width = (screenWidth -
                itemView.context.resources.getDimension(R.dimen.meal_suggestion_card_width_offset)).toInt()
            val look = itemView.layoutParams
            look.width = width
            itemView.layoutParams = look
        }

        abstract fun bind(mealSuggestion: T, position: Int)
        abstract fun updateLayout()
    }

    /**
     * bind runs before updateLayout; updateLayout reads the adapter's current itemCount, so card
     * width depends on the list size at bind time.
     */
    override fun onBindViewHolder(
        holder: MealSuggestionViewHolder<BaseMealSuggestion>,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, position)
        holder.updateLayout()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MealSuggestionViewHolder<BaseMealSuggestion> {
        // These numbers must match getItemViewType; the unchecked casts hold because each type is
        // created only for items of its own subtype.
        return when (viewType) {
            1 ->
                CompleteMealViewHolder(
                    CardFlexBinding.inflate(inflater, parent, false)
                ) as MealSuggestionViewHolder<BaseMealSuggestion>
            2 ->
                DietPromoViewHolder(
                    CardButtonBinding3.inflate(inflater, parent, false)
                ) as MealSuggestionViewHolder<BaseMealSuggestion>
            else ->
                throw RuntimeException("Unsupported view holder type")
        }
    }

    /**
     * A subtype other than these two throws, so the submitted list may contain only complete meals
     * and diet promos.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is CompleteMealSuggestion -> 1
            is DietPromo -> 2
            else -> throw RuntimeException("Unsupported ItemViewType for obj ${getItem(position)}")
        }
    }

    inner class DietPromoViewHolder(private val binding: CardButtonBinding3) :
        MealSuggestionViewHolder<DietPromo>(binding.root), View.OnClickListener {

        private val context = binding.root.context

        override fun bind(mealSuggestion: DietPromo, position: Int) {
            // A missing background image is passed on as an empty string rather than null.
            ImageLoader2.loadImage(
                binding.ivBgImage.context,
                mealSuggestion.backgroundImage ?: "",
                binding.ivBgImage
            )
            binding.label.text = HtmlUtils.fromHtml(mealSuggestion.header ?: "")

            binding.button.text = mealSuggestion.buttonText ?: ""
            // The CTA is stored on the button's tag, so onClick reads it from the clicked view
            // instead of keeping a reference to the item.
            binding.button.tag = mealSuggestion.cta ?: ""
            binding.button.setOnClickListener(this)
        }

        override fun updateLayout() {
            setItemWidth(itemCount, screenWidth)
        }

        override fun onClick(view: View?) {
            // Clicks on any view other than the button are ignored.
            if (view == null || view.id != binding.button.id){
                return
            }

            val deeplink = view.tag as? String ?: ""
            // An empty CTA is reported and a generic error toast is shown instead of navigating.
            if (ObvivioUtils.isEmpty(deeplink)) {
                CrashReporter.logError(IllegalStateException("Pick food deeplink is null/empty"))
                ToastUtils.showMessage(context.getString(R.string.stuff_broken))
                return
            }

            // The deeplink is opened from the holder's own view context.
            UrlUtils.openStackedActivitiesOrWebView(context, deeplink, null)
        }

    }

    inner class CompleteMealViewHolder(private val binding: CardFlexBinding) :
        MealSuggestionViewHolder<CompleteMealSuggestion>(binding.root), View.OnClickListener {

        private val context = binding.root.context

        @SuppressLint("SetTextI18n")
        override fun bind(
            mealSuggestion: CompleteMealSuggestion,
            position: Int
        ) {
            binding.titleText.text = HtmlUtils.fromHtml(mealSuggestion.mealSuggestionHeader ?: "")
            // Calories are rounded to the nearest whole number, so 452.6 shows as 453; null
            // calories leave the price text empty.
            val calories = mealSuggestion.mealSuggestion?.calories?.roundToInt()
            binding.priceText.text = if (calories != null) String.format(context.getString(R.string.suggested_dish_calories_format), calories) else ""
            bindFoodGrid(mealSuggestion.mealSuggestion?.items ?: emptyList(), binding.gridLayoutMeals)

            val nutrients = mealSuggestion.nutrientsInfo ?: listOf()
            val action = mealSuggestion.action
            val nutrientSummary = mealSuggestion.nutrientsSummary ?: ""
            // Views are recycled, so each branch sets the visibility of both bottom views.
            // Non-empty nutrients show the text and hide the button, a non-null action shows the
            // button and hides the text, and with neither the container is hidden.
            if (nutrients.isNotEmpty()) {
                val bodyText = binding.tvNutrientInfo
                bindNutrientInfo(bodyText, nutrients, nutrientSummary)
                bodyText.tag = nutrients
                bodyText.setOnClickListener(this)
                bodyText.visibility = View.VISIBLE
                binding.btnEatThis.visibility = View.GONE
            } else if (action != null) {
                val button = binding.btnEatThis
                button.text = action.buttonText ?: ""
                button.setOnClickListener(this)
                button.tag = action
                button.visibility = View.VISIBLE
                binding.tvNutrientInfo.visibility = View.GONE
            } else {
                binding.cslBottomContainer.visibility = View.GONE
            }
            // Container visibility is set again after the branches, and hideReadMore hides it even
            // when nutrients or an action are present.
            binding.cslBottomContainer.apply {
                if (hideReadMore || (nutrients.isEmpty() && action == null)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }

        }

        /**
         * Fills the grid child at index. If the measure name is empty it is looked up by
         * measureId. Servings come from quantity.high rounded half up, so 1.5 gives 2 and 0.4
         * gives 0, and a missing quantity gives 0.
         */
        private fun bindFoodItem(
            parent: ViewGroup, index: Int, riaFood:
            RiaFood, imageUrlCache: LongSparseArray<String>, imageSize: Int, fontSize: Int
        ) {
            val foodName = riaFood.foodName ?: ""
            val foodId = riaFood.foodId
            var measureName = riaFood.measureName ?: ""
            if (ObvivioUtils.isEmpty(measureName)) {
                measureName = FoodMeasureDbHelper.getMeasureForId(riaFood.measureId)
            }
            val servings = (riaFood.quantity?.high ?: 0f).roundToInt()

            // Binds to an existing child, so the grid must already hold a view at this index;
            // bindFoodGrid ensures that before calling here.
            val rq = RoundedPhotoBinding2.bind(
                if (parent is FlexboxLayout) {
                    parent.b(index)
                } else {
                    parent.getChildAt(index)
                }
            )

            rq.title.text = StringUtils.wordCapitalize(foodName, ' ')
            // The quantity line shows when there is a measure name or at least one serving, and is
            // hidden when both are absent.
            if (ObvivioUtils.isNotEmpty(measureName) || servings > 0) {
                rq.tvQuantity.text = String.format(
                    context.getString(R.string.food_item_serving_format),
                    servings,
                    measureName)
                rq.tvQuantity.visibility = View.VISIBLE
            } else {
                rq.tvQuantity.visibility = View.GONE
            }
            loadFoodImage(imageUrlCache, foodName, foodId, rq.rivFoodImage, imageSize, fontSize)
        }

        // Reuses the grid's children: hides extras or inflates missing ones before binding
        private fun bindFoodGrid(foodList: List<RiaFood>, gridLayout: FlexboxLayout) {
            // Children are reused across binds. For example, 5 children and 3 foods give diff 2,
            // so children 3 and 4 are hidden; 2 children and 4 foods give diff -2, so both
            // existing children are shown and 2 more are inflated.
            val itemCount = foodList.size
            val itemLayout = R.layout.item_meal_suggestion_food
            if (gridLayout != null) {
                val diff = gridLayout.childCount - itemCount
                if (diff > 0) {
                    for (index in 0 until gridLayout.childCount) {
                        val child = gridLayout.getChildAt(index)
                        if (index < itemCount) {
                            child?.visibility = View.VISIBLE
                        } else {
                            child?.visibility = View.GONE
                        }
                    }
                } else if (diff < 0) {
                    for (index in 0 until gridLayout.childCount) {
                        val child = gridLayout.getChildAt(index)
                        child?.visibility = View.VISIBLE
                    }
                    for (i in 1..kotlin.math.abs(diff)) {
                        // Passing the grid as root attaches each new item view to it, which keeps
                        // childCount in step with the list.
                        View.inflate(gridLayout.context, itemLayout, gridLayout)
                    }
                } else {
                    //make all children visible
                    for (index in 0 until gridLayout.childCount) {
                        val child = gridLayout.getChildAt(index)
                        child?.visibility = View.VISIBLE
                    }
                }
            }
            // Binding runs only after the grid has been resized, so every index from 0 to
            // itemCount - 1 has a child.
            for ((index, item) in foodList.withIndex()) {
                bindFoodItem(
                    gridLayout,
                    index,
                    item,
                    imageUrlCache.value,
                    imageSize,
                    fontSize
                )
            }
        }

        /**
         * A non-empty summary is used as given. Otherwise a summary is built from the list, so
         * Protein 12.6 and Fat 3.2 become "Protein - 13g,Fat - 3g". The result is ellipsized to
         * fit beside the read-more label.
         */
        private fun bindNutrientInfo(
            tvNutrientMessage: TextView,
            nutrientList: List<NutrientInfo>,
            nutrientSummary: String
        ) {
            var summary = nutrientSummary
            // This branch runs only when the supplied summary is empty; with an empty list as
            // well, the text view is hidden.
            if (!ObvivioUtils.isNotEmpty(nutrientSummary)) {
                if (nutrientList.isEmpty()) {
                    tvNutrientMessage.visibility = View.GONE
                    return
                }
                val summaryStringBuilder: StringBuilder = StringBuilder()
                for ((index, it) in nutrientList.withIndex()) {
                    if (index > 0) summaryStringBuilder.append(",")
                    summaryStringBuilder.append("${it.name} - ${it.quantity.roundToInt()}g")
                }
                summary = summaryStringBuilder.toString()
            }

            // Computed once per adapter with the paint of the first text view bound and reused by
            // every later card. For example, 1080 - 48 - 150 for the measured "… read more" gives
            // 882 px.
            if (textWidth == 0f) {
                val ellipsisAndReadMoreWidth = tvNutrientMessage.paint.measureText("\u2026 $readMoreText")
                textWidth = screenWidth.toFloat() - ellipsisWidth - ellipsisAndReadMoreWidth
            }
            // The summary is fitted to textWidth, and the read-more label is drawn in
            // readMoreColor.
            tvNutrientMessage.text = ellipsizeWithReadMore(
                tvNutrientMessage,
                textWidth,
                summary,
                readMoreText,
                readMoreColor
            )
        }


        override fun updateLayout() {
            setItemWidth(itemCount, screenWidth)
        }

        /**
         * Clicks are dispatched by view id; the nutrient text and the "eat this" button each read
         * their data back from the tag set in bind.
         */
        override fun onClick(view: View?) {
            if (view == null) {
                return
            }

            if (view.id == binding.tvNutrientInfo.id) {
                @Suppress("UNCHECKED_CAST")
                val riaFoodList = view.tag as? List<NutrientInfo> ?: emptyList()
                if (riaFoodList.isEmpty()) {
                    CrashReporter.logError(IllegalStateException("Nutrient list is either null or empty"))
                    ToastUtils.showMessage(context.getString(R.string.stuff_broken))
                    return
                }
                // AssistantManager returns a message with the nutrients attached, or null, which
                // is reported and shown as an error toast.
                val messageClone = AssistantManager.instance.attachNutrientInfo(messageUIModel, riaFoodList)
                if (messageClone == null) {
                    CrashReporter.logError(IllegalStateException("message is null"))
                    ToastUtils.showMessage(context.getString(R.string.stuff_broken))
                    return
                }

                // The chat view receives the new message rather than the adapter's original
                // messageUIModel.
                assistantResultListener.showFeedback(messageClone)
            } else if (view.id == binding.btnEatThis.id) {
                val action = view.tag as? Action
                val nextCtx = action?.context
                val questionText = action?.questionText ?: ""

                // Both a next context and non-empty question text are required before anything is
                // sent.
                if (nextCtx == null || ObvivioUtils.isEmpty(questionText)) {
                    CrashReporter.logError(IllegalStateException("Context is null"))
                    ToastUtils.showMessage(context.getString(R.string.stuff_broken))
                    return
                }

                // Stored diet plans and sync timestamps are cleared before the question is sent to
                // the chat with the action's context.
                diyFeaturePreference.value.clearDietPlansAndSyncTimestamps()
                assistantResultListener.sendText(
                    questionText, nextCtx, true
                )
            }
        }

    }

    /**
     * Items of different subtypes are never the same item; items of the same subtype match only
     * when they are equal.
     */
    object MealSuggestionDiffCallback : DiffUtil.ItemCallback<BaseMealSuggestion>() {
        override fun areItemsTheSame(
            oldItem: BaseMealSuggestion,
            newItem: BaseMealSuggestion
        ): Boolean {
            return if (oldItem is CompleteMealSuggestion && newItem is CompleteMealSuggestion) {
                oldItem == newItem
            } else if (oldItem is DietPromo && newItem is DietPromo) {
                return oldItem == newItem
            } else false
        }

        override fun areContentsTheSame(
            oldItem: BaseMealSuggestion,
            newItem: BaseMealSuggestion
        ): Boolean {
            when {
                // Promo cards differ in content when any of the four displayed fields changes.
                oldItem is DietPromo && newItem is DietPromo -> {
                    return oldItem.backgroundImage == newItem.backgroundImage &&
                        oldItem.buttonText == newItem.buttonText &&
                        oldItem.cta == newItem.cta &&
                        oldItem.header == newItem.header
                }
                // Complete meal cards are compared by action, meal and nutrient list.
                oldItem is CompleteMealSuggestion && newItem is CompleteMealSuggestion -> {
                    return oldItem.action == newItem.action &&
                        oldItem.mealSuggestion == newItem.mealSuggestion &&
                        oldItem.nutrientsInfo == newItem.nutrientsInfo
                }
                else -> return false
            }
        }

    }
}
