/*
 * Shows a product's detail page inside a scroll container. bindProduct fills the description, the
 * first variant's weight and prices, and vendor text right away. It then calls
 * fetchProductDetails, which binds cached metadata or shows a progress state, and finally calls
 * bindMetaData or setError. bindMetaData fills weight, likes, a why-we-made carousel, up to three
 * highlight tiles, a coach block, delivery text, a snack-budget share, ingredients and nutrient
 * rows; the nutrient rows are filled only after an asynchronous percentage calculation. Tapping a
 * highlight tile opens a search only if binding stored a tag on it. setError, showFetchingState
 * and bindMetaData each leave exactly one of the root, progress and error panels shown.
 */
package com.obvivio.basic.shopify.view.product

import android.content.Context
import android.graphics.Paint
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.extensions.ListUtils
import com.obvivio.basic.extensions.ViewUtils.hide
import com.obvivio.basic.extensions.ViewUtils.show
import com.obvivio.basic.helpers.MacroCalculator as PfcfCalculator
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.models.PFCFPercentages
import com.obvivio.base.AppLogger
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import com.obvivio.base.rx.OptionalValue as Optional
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.shopify.data.ProductMetaMapper
import com.obvivio.basic.shopify.data.model.ProductMetaData
import com.obvivio.basic.shopify.data.model.response.ProductMetaResponse
import com.obvivio.basic.shopify.domain.model.Product2
import com.obvivio.basic.shopify.domain.model.WhyWeMade
import com.obvivio.basic.shopify.domain.repository.ProductRepository
import com.obvivio.basic.shopify.util.PaymentState
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.products.ShopifySearchActivity
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.nio.charset.Charset
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * Takes an AttributeSet, so it is created by layout inflation. It is its own click listener for
 * the three highlight tiles.
 */
class ProductDescriptionView(
    context: Context,
    attrs: AttributeSet
) : NestedScrollView(context, attrs), View.OnClickListener {

    /**
     * Maps a view id to the result of findViewById. A stored null counts as a miss in
     * getChildView, so an id that is not found is searched again on every call.
     */
    private val viewCache: MutableMap<Int, View?> = HashMap()

    /**
     * Registers the tile click listener once the children exist. The !! means the layout must
     * contain all three tile ids, or inflation fails with a NullPointerException.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildView(R.id.ll_highlight_other)!!.setOnClickListener(this)
        getChildView(R.id.ll_highlight_nutrient)!!.setOnClickListener(this)
        getChildView(R.id.ll_highlight_taste)!!.setOnClickListener(this)
    }

    // Looks up child views by id, caching the results.
    fun getChildView(@IdRes id: Int): View? {
        var view = viewCache[id]
        // Only ids not yet found reach findViewById, so each later lookup of a found view costs
        // one map read.
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Only the first variant is shown, and an empty variant list leaves the weight and price views
     * untouched. The retry button re-runs the same fetch for this product; a later bindProduct
     * replaces that listener.
     */
    fun bindProduct(product: Product2) {
        (getChildView(R.id.tv_description) as TextView).text = HMeStringUtils.fromHtml(product.description)
        if (product.variants.isNotEmpty()) {
            val variant = product.variants[0]
            (getChildView(R.id.tv_product_weight_serving) as TextView).text = variant.weightLabel
            (getChildView(R.id.tv_product_price) as TextView).text =
                    PriceFormatter.format(variant.price)
            // The struck-through price appears only when compareAtPrice exceeds price, and the
            // strike flag is ORed into the existing paint flags. For example, 12.00 against 10.00
            // gives 2.0 > 0, so it is shown. A null compareAtPrice counts as 0.0, so 0.0 - 10.0 is
            // negative and the view is hidden.
            if ((variant.compareAtPrice?.toDouble() ?: 0.0) - variant.price.toDouble() > 0) {
                (getChildView(R.id.tv_product_price_striked) as TextView).text =
                        PriceFormatter.format(variant.compareAtPrice)
                (getChildView(R.id.tv_product_price_striked) as TextView).paintFlags =
                        (getChildView(R.id.tv_product_price_striked) as TextView).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                hide(getChildView(R.id.tv_product_price_striked)!!)
            }
        }
        (getChildView(R.id.tv_vendor_desc) as TextView).text =
                product.vendorDescription
        // Starts the metadata load; its result later overwrites the weight label set above.
        fetchProductDetails(product)
        getChildView(R.id.cl_product_desc_error)!!
                .findViewById<Button>(R.id.btn_retry).setOnClickListener { fetchProductDetails(product) }
    }

    /**
     * Reacts only to the three highlight tiles. Their R.id.tag_data tag is set in bindMetaData
     * only when the tile text matches one of the product's tags.
     */
    override fun onClick(v: View?) {
        if (v == getChildView(R.id.ll_highlight_other)
            || v == getChildView(R.id.ll_highlight_nutrient)
            || v == getChildView(R.id.ll_highlight_taste)
        ) {
            // The analytics event is sent for every tile tap, whether or not a search is opened.
            CleverTapUtils.sendEventWithExtra(
                "eat_better",
                "user_actions",
                "meta_icon_tap"
            )
            val tag = v?.getTag(R.id.tag_data)
            // Any non-String or empty tag becomes null, so the check below only separates a usable
            // query from no query.
            val query = if (tag is String && tag.isNotEmpty()) {
                tag
            } else {
                null
            }
            if (query?.isNotEmpty() == true) {
                // Opens the search screen with the tile text as the query; an untagged tile shows
                // a fixed toast instead.
                ShopifySearchActivity.launcher
                    .start(v!!.context, "product_details", query, true)
            } else {
                ToastUtils.showMessage("\u00af\\_(\u30c4)_/\u00af")
            }
        }
    }


    private fun fetchProductDetails(product: Product2) {
        val productId = String(
            Base64.decode(product.encodedId, Base64.DEFAULT),
            Charset.defaultCharset()
        )
            .replace("gid://shopify/Product/", "")
        // The PaymentState instance serves here as a cache keyed by productId.
        val paymentState = PaymentState.Factory.create()
        val state: ProductMetaData? = paymentState.getCached(productId)
        // A cache hit binds at once while the network request below still runs, so bindMetaData
        // can run twice for one product.
        if (state != null) {
            bindMetaData(state, product)
        }
        // The progress panel appears only when nothing is cached. Otherwise the cached content
        // stays visible during the refresh.
        if (state == null) {
            showFetchingState()
        }
        // A response with no items becomes an error that carries the server's errorMessage, or the
        // not-found string if there is none. Otherwise the mapped items are wrapped in Optional,
        // so a null mapping result still reaches onNullableNext.
        ProductRepository.getProductMeta(productId)
                .flatMap(Function<ProductMetaResponse, Observable<Optional<ProductMetaData?>>> {
                    val meta = if (it.items.isEmpty()) {
                        Observable.error<Optional<ProductMetaData?>>(Exception(it.errorMessage ?: context.getString(R.string.product_data_not_found)))
                    } else {
                        Observable.just(Optional<ProductMetaData?>(ProductMetaMapper.map(it.items)))
                    }
                    meta
                })
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : NullableObserver<ProductMetaData?>() {
                    public override fun onNullableNext(meta: ProductMetaData?) {
                        // The result, even a null one, is cached before the finished check, so a
                        // later open can reuse it.
                        paymentState.putCached(productId, meta)
                        // Stops view updates once the hosting context is finished.
                        if (ObvivioUtils.isFinished(context)) {
                            return
                        }
                        if (meta != null) {
                            bindMetaData(meta, product)
                        } else {
                            setError(context.getString(R.string.product_data_not_found))
                        }
                    }

                    // The base handler runs first. A null exception message makes setError fall
                    // back to the page_failed string.
                    public override fun onError(e: Throwable) {
                        super.onError(e)
                        if (ObvivioUtils.isFinished(context)) {
                            return
                        }
                        setError(e.message)
                    }
                })
    }

    /**
     * Shows only the error panel, always hides its extra line, and uses page_failed as the title
     * when err is null.
     */
    fun setError(err: String?) {
        hide(getChildView(R.id.ll_product_desc_root)!!)
        hide(getChildView(R.id.ll_product_desc_progress)!!)
        show(getChildView(R.id.cl_product_desc_error)!!)
        hide(getChildView(R.id.cl_product_desc_error)!!.findViewById<TextView>(R.id.tv_error_extra))
        getChildView(R.id.cl_product_desc_error)!!.findViewById<TextView>(R.id.tv_error_title)
            .text = err ?: context.getString(R.string.page_failed)
    }

    /**
     * Shows only the progress panel with the fetching text. It is called only when no cached
     * metadata exists.
     */
    fun showFetchingState() {
        hide(getChildView(R.id.ll_product_desc_root)!!)
        show(getChildView(R.id.ll_product_desc_progress)!!)
        hide(getChildView(R.id.cl_product_desc_error)!!)
        getChildView(R.id.ll_product_desc_progress)!!.findViewById<TextView>(R.id.tv_progress_text).text =
                context.getString(R.string.fetch_product_details)
    }

    /**
     * Each optional field touches its views only when it is non-null. Views for absent fields keep
     * their current state, whether from the layout or from an earlier bind. The content root is
     * shown only at the end.
     */
    fun bindMetaData(meta: ProductMetaData, product: Product2) {

        // The metadata weight replaces the variant weight label that bindProduct set.
        meta.weightInGrams?.toDouble()?.apply {
            (getChildView(R.id.tv_product_weight_serving) as TextView).text = ObvivioUtils.getDisplayWeightInGrams(this)
        }

        // The plural form is chosen by the like count, and the count is also the format argument.
        meta.likes?.toInt()?.let { likes ->
            show(getChildView(R.id.tv_product_like)!!)
            (getChildView(R.id.tv_product_like) as TextView).text =
                    resources.getQuantityString(R.plurals.num_of_likes, likes, likes)
        }

        // The serving text is appended after a bullet unless the label already contains it. For
        // example, "250 g" becomes "250 g • 2 pieces", and a second bind (cache, then network)
        // finds the text and skips it.
        meta.weightServing?.let { if (!(getChildView(R.id.tv_product_weight_serving) as TextView).text.contains(it)) (getChildView(R.id.tv_product_weight_serving) as TextView).append(" • $it") }

        //why we made
        meta.whyWeMade
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // The carousel is bound only when whyWeMade has at least one entry. A null or
                // empty list leaves that section as it was.
                bindWhyWeMade(
                    context,
                    WhyWeMade(meta.whyWeMadeTitle, meta.whyWeMadeSubtitle, it)
                )
            }

        // The description title is made visible only when the metadata supplies one.
        meta.descriptionTitle?.apply {
            show(getChildView(R.id.tv_product_desc_title)!!)
            (getChildView(R.id.tv_product_desc_title) as TextView).text = this
        }

        // Marks which highlight slots hold text: index 0 other, 1 nutrient, 2 taste. The extra
        // highlight and the container visibility both rely on these flags.
        val hasOthersBeenFilled = booleanArrayOf(false, false, false)

        //highlight 1
        meta.highlightOtherText?.apply {
            hasOthersBeenFilled[0] = true
            (getChildView(R.id.tv_highlight_other) as TextView).text = this
            meta.highlightOtherImage?.apply {
                ImageLoader.loadImage(getChildView(R.id.iv_highlight_other)!!.context,
                    this,
                    getChildView(R.id.iv_highlight_other) as AppCompatImageView
                )
            }
            show(getChildView(R.id.ll_highlight_other)!!)
            // The tap tag is set only when the product tags contain this exact text. Otherwise any
            // tag from an earlier bind is left in place.
            if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                getChildView(R.id.ll_highlight_other)!!.setTag(R.id.tag_data, this)
            }
        }

        //highlight 2
        meta.highlightNutrientText?.apply {
            hasOthersBeenFilled[1] = true
            (getChildView(R.id.tv_highlight_nutrient) as TextView).text = this
            meta.highlightNutrientImage?.apply {
                ImageLoader.loadImage(getChildView(R.id.iv_highlight_nutrient)!!.context,
                    this,
                    getChildView(R.id.iv_highlight_nutrient) as AppCompatImageView
                )
            }
            show(getChildView(R.id.ll_highlight_nutrient)!!)
            if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                getChildView(R.id.ll_highlight_nutrient)!!.setTag(R.id.tag_data, this)
            }
        }

        //highlight 3
        meta.highlightTasteText?.apply {
            hasOthersBeenFilled[2] = true
            (getChildView(R.id.tv_highlight_taste) as TextView).text = this
            meta.highlightTasteImage?.apply {
                ImageLoader.loadImage(getChildView(R.id.iv_highlight_taste)!!.context,
                    this,
                    getChildView(R.id.iv_highlight_taste) as AppCompatImageView
                )
            }
            show(getChildView(R.id.ll_highlight_taste)!!)
            if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                getChildView(R.id.ll_highlight_taste)!!.setTag(R.id.tag_data, this)
            }
        }

        //extra highlights
        if (hasOthersBeenFilled.contains(false)) {
            // The single extra highlight goes into the first empty slot, in the order other,
            // nutrient, taste. For example, with other and taste filled and nutrient null, it
            // lands in the nutrient tile.
            meta.extraHighlightText?.apply {
                if (!hasOthersBeenFilled[0]) {
                    hasOthersBeenFilled[0] = true
                    (getChildView(R.id.tv_highlight_other) as TextView).text = this
                    meta.extraHighlightImage?.apply {
                        ImageLoader.loadImage(getChildView(R.id.iv_highlight_other)!!.context,
                            this,
                            getChildView(R.id.iv_highlight_other) as AppCompatImageView
                        )
                    }
                    show(getChildView(R.id.ll_highlight_other)!!)
                    if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                        getChildView(R.id.ll_highlight_other)!!.setTag(R.id.tag_data, this)
                    }
                } else if (!hasOthersBeenFilled[1]) {
                    hasOthersBeenFilled[1] = true
                    (getChildView(R.id.tv_highlight_nutrient) as TextView).text = this
                    meta.extraHighlightImage?.apply {
                        ImageLoader.loadImage(getChildView(R.id.iv_highlight_nutrient)!!.context,
                            this,
                            getChildView(R.id.iv_highlight_nutrient) as AppCompatImageView
                        )
                    }
                    show(getChildView(R.id.ll_highlight_nutrient)!!)
                    if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                        getChildView(R.id.ll_highlight_nutrient)!!.setTag(R.id.tag_data, this)
                    }
                } else {
                    // This branch is reached only when slots 0 and 1 are filled. The outer check
                    // found a false, so slot 2 was empty.
                    hasOthersBeenFilled[2] = true
                    (getChildView(R.id.tv_highlight_taste) as TextView).text = this
                    meta.extraHighlightImage?.apply {
                        ImageLoader.loadImage(getChildView(R.id.iv_highlight_taste)!!.context,
                            this,
                            getChildView(R.id.iv_highlight_taste) as AppCompatImageView
                        )
                    }
                    show(getChildView(R.id.ll_highlight_taste)!!)
                    if (!product.tags.isNullOrEmpty() && ListUtils.contains(product.tags, this)) {
                        getChildView(R.id.ll_highlight_taste)!!.setTag(R.id.tag_data, this)
                    }
                }
            }
        }

        // The highlights row is shown only when at least two slots are filled. With a single tile,
        // for example only taste, the container is not made visible.
        if (hasOthersBeenFilled[0] && hasOthersBeenFilled[1] || hasOthersBeenFilled[1] && hasOthersBeenFilled[2] || hasOthersBeenFilled[0] && hasOthersBeenFilled[2]) {
            show(getChildView(R.id.ll_highlights)!!)
        }

        // The coach block, with its rounded image, appears only when coachTitle is non-null.
        meta.coachTitle?.apply {
            show(getChildView(R.id.ll_product_coach)!!)
            (getChildView(R.id.tv_product_coach_title) as TextView).text = this
            ImageLoader.loadRoundedImage(getChildView(R.id.sdv_product_coach)!!.context,
                meta.coachImage,
                getChildView(R.id.sdv_product_coach) as AppCompatImageView
            )
            if (!ObvivioUtils.isEmpty(meta.coachRecommendation)) {
                // The quote drawable replaces the first character of the recommendation in the
                // dummy view. The visible description gets the plain text after two leading
                // spaces, or just the spaces when it is null.
                val spannable = SpannableStringBuilder(meta.coachRecommendation)
                spannable.setSpan(
                    ImageSpan(context, R.drawable.ic_text_quotes, ImageSpan.ALIGN_BASELINE),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                (getChildView(R.id.tv_coach_recommends_desc_dummy) as TextView).text = spannable
            }
            (getChildView(R.id.tv_coach_recommends_desc) as TextView).apply { text = "  ${meta.coachRecommendation ?: ""}" }
        }

        // The delivery title and description each overwrite the layout text only when non-empty.
        meta.deliverTitle?.apply {
            if (!ObvivioUtils.isEmpty(this)) {
                (getChildView(R.id.tv_deliver_title) as TextView).text = this
            }
        }
        meta.deliverDescription?.apply {
            if (!ObvivioUtils.isEmpty(this)) {
                (getChildView(R.id.tv_deliver_desc) as TextView).text = this
            }
        }

        // A null or zero servings value becomes 1, so the divisions below never divide by zero.
        // For example, 4 stays 4.
        val servings: Int = if (meta.servings == 0) 1 else meta.servings ?: 1

        // Picks one of the two snack budgets at random.
        val mealType = if (System.currentTimeMillis() % 2 == 0L) MealTypeInterface.MealType.MORNING_SNACK else MealTypeInterface.MealType.EVENING_SNACK
        // Today's calorie budget from the profile is narrowed to the chosen snack's energy budget,
        // and both the legend and the description name that snack.
        val dailyBudget = ObvivioApp.getInstance().profile.budgetKCalForToday
        val energyBudget = ObvivioUtils.getEnergyBudgetForMealType(mealType, dailyBudget)
        val mealName = mealType.displayName
        val desc = context.getString(R.string.snack_budget_desc, mealName.lowercase())

        (getChildView(R.id.tv_budget_legend) as TextView).text = context.getString(R.string.daily_budget, mealName)
        // The share is calories × 100 / (servings × energyBudget), truncated. For example, 300
        // kcal, 2 servings and a 250 kcal budget give 30000 / 500 = 60, shown as "60%". The budget
        // views appear only when calories are known.
        meta.calories?.toDouble()?.let { calories ->
            (getChildView(R.id.tv_product_content_budget) as TextView).text =
                    context.getString(R.string.int_percent, (calories * 100 / (servings * energyBudget)).toInt())
            (getChildView(R.id.tv_product_content_budget_desc) as TextView).text = desc
            show(getChildView(R.id.tv_product_content_title)!!)
            show(getChildView(R.id.tv_product_content_budget)!!)
            show(getChildView(R.id.tv_product_content_budget_desc)!!)
            show(getChildView(R.id.v_product_content_budget_separator)!!)
        }

        // Per-serving amounts feed the calculator, and missing nutrients count as 0. For example,
        // 40 g carbs over 4 servings gives 10.0.
        val nutrientSum = NutrientSum()
        nutrientSum.carbsSum = (meta.carbs?.toDouble() ?: 0.0) / servings
        nutrientSum.fatsSum = (meta.fats?.toDouble() ?: 0.0) / servings
        nutrientSum.fibreSum = (meta.fiber?.toDouble() ?: 0.0) / servings
        nutrientSum.proteinSum = (meta.protein?.toDouble() ?: 0.0) / servings

        // The calculator uses the per-serving sums, today's calendar and the same snack type as
        // the budget text.
        val calculator = PfcfCalculator(nutrientSum, CalendarUtils.getCalendar(), mealType)
        // The budgets come from the profile's databases, so the shares are worked out off the main thread and the
        // nutrient rows filled when they arrive.
        calculator.getPercentagesAsync()
            .compose(RxSchedulers.ioToMain<PFCFPercentages>())
            .subscribe({ percProps ->
                if (ObvivioUtils.isFinished(context)) return@subscribe
                // Only nutrients present in the metadata get a row. The raw total and
                // meta.servings (null becomes 1) are passed on, and bindNutrientRow treats a zero
                // count as 1.
                meta.protein?.toDouble()?.apply { bindNutrientRow(getChildView(R.id.ll_product_proteins), R.string.proteins, this, ObvivioApp.getInstance().profile.budgetProtein, meta.servings ?: 1, percProps.getProteinPercentage()) }
                meta.fats?.toDouble()?.apply { bindNutrientRow(getChildView(R.id.ll_product_fats), R.string.fats, this, ObvivioApp.getInstance().profile.budgetFat, meta.servings ?: 1, percProps.getFatsPercentage()) }
                meta.fiber?.toDouble()?.apply { bindNutrientRow(getChildView(R.id.ll_product_fiber), R.string.fiber, this, ObvivioApp.getInstance().profile.budgetFiber, meta.servings ?: 1, percProps.getFiberPercentage()) }
                meta.carbs?.toDouble()?.apply { bindNutrientRow(getChildView(R.id.ll_product_carbs), R.string.carbs, this, ObvivioApp.getInstance().profile.budgetCarb, meta.servings ?: 1, percProps.getCarbsPercentage()) }
            }, { e -> AppLogger.log("ProductDescriptionView", e.toString()) })

        // The list is split on commas, each part is trimmed and followed by " • ", and the last
        // three characters are then cut to drop the trailing separator. For example, "oats, honey
        // ,nuts" becomes "oats • honey • nuts". Empty text hides the block.
        meta.ingredients?.let { ingredients ->
            if (!ObvivioUtils.isEmpty(ingredients)) {
                val ingList: List<String> = ingredients.split(",")

                if (ingList.isNotEmpty()) {
                    show(getChildView(R.id.ll_ingredients)!!)
                    val sb = StringBuilder()
                    for (s in ingList) {
                        sb.append(s.trim()).append(" • ")
                    }
                    (getChildView(R.id.tv_ingredients_desc) as TextView).text =
                            sb.subSequence(0, sb.length - 3)
                } else {
                    (getChildView(R.id.tv_ingredients_desc) as TextView).text = ingredients
                }
            } else {
                hide(getChildView(R.id.ll_ingredients)!!)
            }
        }
        // Leaves only the content root visible, replacing a progress or error panel from the
        // fetch.
        show(getChildView(R.id.ll_product_desc_root)!!)
        hide(getChildView(R.id.cl_product_desc_error)!!)
        hide(getChildView(R.id.ll_product_desc_progress)!!)
    }

    /**
     * Fills one nutrient row and then shows the shared nutrient title, legend and separator, which
     * is repeated for every row.
     */
    private fun bindNutrientRow(
        view: View?,
        nameRes: Int,
        quantity: Double,
        budget: Float,
        servings: Int,
        percentage: Double
    ) {
        if (view != null) show(view)
        view?.findViewById<TextView>(R.id.tv_product_nutrient_name)?.setText(nameRes)
        view?.findViewById<TextView>(R.id.tv_product_nutrient_quantity)
            ?.apply { text = ObvivioUtils.getDisplayWeightInGrams(quantity / if (servings == 0) 1 else servings) }
        view?.findViewById<ProgressBar>(R.id.pb_product_nutrient)?.progress = percentage.roundToInt()
        // The bar colour follows the rounded percentage: 0–30 low, 31–65 medium, anything else
        // (above 65 or negative) high. For example, 30.4 rounds to 30 (low), 30.6 to 31 (medium),
        // and 65.5 to 66 (high).
        when (percentage.roundToInt()) {
            in 0..30 -> view?.findViewById<ProgressBar>(R.id.pb_product_nutrient)
                ?.progressDrawable = ContextCompat.getDrawable(context, R.drawable.pfcf_progress_low)
            in 31..65 -> view?.findViewById<ProgressBar>(R.id.pb_product_nutrient)
                ?.progressDrawable = ContextCompat.getDrawable(context, R.drawable.pfcf_progress_medium)
            else -> view?.findViewById<ProgressBar>(R.id.pb_product_nutrient)
                ?.progressDrawable = ContextCompat.getDrawable(context, R.drawable.pfcf_progress_high)
        }
        view?.findViewById<AppCompatTextView>(R.id.tv_product_nutrient_percent)
            ?.text = context.getString(R.string.int_percent, percentage.roundToInt())

        show(getChildView(R.id.tv_product_content_nutrients_title)!!)
        show(getChildView(R.id.ll_product_nutrients_legend)!!)
        show(getChildView(R.id.v_product_nutrient_separator)!!)
    }

    /**
     * An empty model hides the whole section. Otherwise the title and subtitle are set, and the
     * carousel is hidden when there are no items. If there are items, it gets a horizontal list
     * with a new adapter on each call.
     */
    private fun bindWhyWeMade(context: Context, whyWeMade: WhyWeMade) {

        if (whyWeMade.isEmpty) {
            hide(getChildView(R.id.ll_why_we_made)!!)
            return
        }

        show(getChildView(R.id.ll_why_we_made)!!)
        (getChildView(R.id.tv_why_title) as TextView).text = whyWeMade.title
        (getChildView(R.id.tv_why_subtitle) as TextView).text = whyWeMade.subtitle
        val items = whyWeMade.items
        if (items.isNullOrEmpty()) {
            hide(getChildView(R.id.rv_why)!!)
            return
        }

        (getChildView(R.id.rv_why) as RecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        (getChildView(R.id.rv_why) as RecyclerView).adapter = WhyWeMadeAdapter(context, items)
    }

    /**
     * Shows why-we-made cards, each with a title and image. Tapping a card sends an analytics
     * event naming the card, then shows a fixed toast.
     */
    class WhyWeMadeAdapter(
        private val context: Context,
        private val carouselData: List<WhyWeMade.Item>
    ) : RecyclerView.Adapter<WhyWeMadeAdapter.WhyWeMadeViewHolder>() {

        private val cachedInflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * One listener is shared by all holders. It reads the title that bindHolder stores as a
         * tag, so a recycled card reports the item it currently shows.
         */
        private val itemClickListener: View.OnClickListener = View.OnClickListener { v ->
            val title = v.getTag(R.id.tag_object)
            val titleStr = if (title is String) {
                title
            } else {
                null
            }
            // Holds at most the two event properties; card_type is added only when the tag is a
            // String.
            val props: MutableMap<String, Any> = HashMap(2)
            props["user_actions"] = "showcase_icon_tap"

            titleStr?.let {
                props["card_type"] = it
            }

            CleverTapUtils.sendEventWithMap("eat_better", props)
            ToastUtils.showMessage("\u00af\\_(\u30c4)_/\u00af")
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WhyWeMadeViewHolder =
                inflateHolder(viewGroup, viewType)

        override fun onBindViewHolder(holder: WhyWeMadeViewHolder, position: Int) =
                bindHolder(holder, position)

        override fun getItemCount(): Int = carouselData.size

        /**
         * viewType is ignored because all cards use one layout. The parent is given for layout
         * params but attachToRoot is false, because RecyclerView attaches the view itself.
         */
        fun inflateHolder(viewGroup: ViewGroup, viewType: Int): WhyWeMadeViewHolder {
            val view = cachedInflater
                .inflate(R.layout.item_food_why_we_made_it, viewGroup, false)
            val viewHolder = WhyWeMadeViewHolder(view)
            viewHolder.itemView.setOnClickListener(itemClickListener)
            return viewHolder
        }

        /**
         * The title doubles as the image's content description and as the tag the click listener
         * reads.
         */
        fun bindHolder(holder: WhyWeMadeViewHolder, position: Int) {
            val item: WhyWeMade.Item = carouselData[position]
            holder.titleView.text = item.title
            holder.imageView.contentDescription = item.title
            holder.itemView.setTag(R.id.tag_object, item.title)
            ImageLoader.loadImage(context, item.imageUrl, holder.imageView)
        }

        /**
         * Looks up the title and image views once per holder, so binding does not search the view
         * tree again.
         */
        class WhyWeMadeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val itemRoot = itemView
            val titleView: TextView = itemRoot.findViewById(R.id.tv_why_text)
            val imageView: ImageView = itemRoot.findViewById(R.id.iv_why_bg)
        }
    }
}
