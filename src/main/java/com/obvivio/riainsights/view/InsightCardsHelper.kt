package com.obvivio.riainsights.view

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.R
import com.obvivio.riainsights.data.model.InsightCardParameters
import com.obvivio.riainsights.data.model.InsightDetails
import com.obvivio.riainsights.data.model.InsightLockInfo

/**
 * Draws the v2 insight cards. Each card is inflated asynchronously and appended to the card
 * layout; the inflater handles requests in order, so the cards keep the order they were added in.
 */
object InsightCardsHelper {

    private const val DEEP_LINK_SOURCE = "insights_v2"

    /** The card's parameters; a card without any shows nothing but its frame. */
    internal fun readParameters(
        gson: Gson,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>
    ): InsightCardParameters {
        val parameters = insightValuesEntity.value.insight.parameters
            ?: return InsightCardParameters()
        return gson.fromJson(parameters, InsightCardParameters::class.java)
    }

    internal fun inflateCard(
        asyncLayoutInflater: AsyncLayoutInflater,
        insightCardLayout: LinearLayout,
        bind: (View) -> Unit
    ) {
        asyncLayoutInflater.inflate(R.layout.item_ria_insight_card, insightCardLayout) { view, _, _ ->
            bind(view)
            insightCardLayout.addView(view)
        }
    }

    /** Title, text and icon; views whose value is missing are hidden. */
    internal fun bindContent(view: View, parameters: InsightCardParameters) {
        view.findViewById<TextView>(R.id.tvInsightCardTitle).apply {
            text = parameters.title
            visibility = if (parameters.title.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvInsightCardText).apply {
            text = parameters.text
            visibility = if (parameters.text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        val icon = view.findViewById<ImageView>(R.id.ivInsightCardIcon)
        if (!parameters.iconUrl.isNullOrBlank()) {
            icon.visibility = View.VISIBLE
            BaseImageLoader.loadImage(view.context, parameters.iconUrl, icon)
        }
    }

    /** One text row per item, below the card text. */
    internal fun bindItems(view: View, items: List<String>?) {
        if (items.isNullOrEmpty()) return
        val itemsLayout = view.findViewById<LinearLayout>(R.id.llInsightCardItems)
        itemsLayout.visibility = View.VISIBLE
        items.forEach { item ->
            itemsLayout.addView(TextView(view.context).apply { text = item })
        }
    }

    /** The card's button, shown when it has both a text and an action (a deep link). */
    internal fun bindCta(
        activity: Activity,
        view: View,
        parameters: InsightCardParameters,
        insightKey: String,
        mealType: String?
    ) {
        val ctaAction = parameters.ctaAction
        if (parameters.ctaText.isNullOrBlank() || ctaAction.isNullOrBlank()) return
        view.findViewById<Button>(R.id.btnInsightCardCta).apply {
            visibility = View.VISIBLE
            text = parameters.ctaText
            setOnClickListener {
                CleverTapUtils2.sendEventWithMap(
                    "insights_v2",
                    MapBuilder.create(3).put("insight_v2_detail_screen_actions", "cta_click")
                        .put("insight_key", insightKey)
                        .put("meal_type", mealType).build()
                )
                BaseApplication.getInstance().openDeepLink(activity, ctaAction, DEEP_LINK_SOURCE)
            }
        }
    }

    /**
     * On a locked card the content gives way to the lock's title, message and button; the button
     * opens the lock's action.
     */
    internal fun bindLock(activity: Activity, view: View, isLocked: Boolean, lockInfo: InsightLockInfo) {
        if (!isLocked) return
        view.findViewById<View>(R.id.tvInsightCardText).visibility = View.GONE
        view.findViewById<View>(R.id.llInsightCardItems).visibility = View.GONE
        view.findViewById<View>(R.id.btnInsightCardCta).visibility = View.GONE
        view.findViewById<View>(R.id.llInsightCardLock).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tvInsightCardLockTitle).text = lockInfo.title
        view.findViewById<TextView>(R.id.tvInsightCardLockMessage).text = lockInfo.message
        view.findViewById<Button>(R.id.btnInsightCardLockCta).apply {
            text = lockInfo.ctaText
            setOnClickListener {
                lockInfo.ctaAction?.let {
                    BaseApplication.getInstance().openDeepLink(activity, it, DEEP_LINK_SOURCE)
                }
            }
        }
    }

    fun addDefaultCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        gson: Gson,
        mealType: String?,
        insightCardLayout: LinearLayout
    ) {
        val parameters = readParameters(gson, insightValuesEntity)
        inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            bindContent(view, parameters)
            bindItems(view, parameters.items)
            bindCta(activity, view, parameters, insightValuesEntity.key, mealType)
        }
    }

    fun addInfoCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        insightCardLayout: LinearLayout
    ) {
        val parameters = readParameters(gson, insightValuesEntity)
        inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            bindContent(view, parameters)
            bindCta(activity, view, parameters, insightValuesEntity.key, null)
        }
    }

    fun addTipCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        insightCardLayout: LinearLayout
    ) {
        val parameters = readParameters(gson, insightValuesEntity)
        inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            bindContent(view, parameters)
            bindItems(view, parameters.items)
        }
    }

    fun addLockableCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightCardLayout: LinearLayout,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        isLocked: Boolean,
        lockInfo: InsightLockInfo
    ) {
        val parameters = readParameters(gson, insightValuesEntity)
        inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            bindContent(view, parameters)
            bindItems(view, parameters.items)
            bindCta(activity, view, parameters, insightValuesEntity.key, null)
            bindLock(activity, view, isLocked, lockInfo)
        }
    }

    /**
     * The text starts folded to three lines; the toggle unfolds it and asks the screen to scroll so
     * the opened card is in view.
     */
    fun addExpandableCard(
        asyncLayoutInflater: AsyncLayoutInflater,
        gson: Gson,
        insightCardLayout: LinearLayout,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        mealType: String?,
        scrollRequestListener: ScrollRequestListener
    ) {
        val parameters = readParameters(gson, insightValuesEntity)
        inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            bindContent(view, parameters)
            bindItems(view, parameters.items)
            val textView = view.findViewById<TextView>(R.id.tvInsightCardText)
            val itemsView = view.findViewById<View>(R.id.llInsightCardItems)
            val hasItems = !parameters.items.isNullOrEmpty()
            textView.maxLines = 3
            itemsView.visibility = View.GONE
            view.findViewById<TextView>(R.id.tvInsightCardExpand).apply {
                visibility = View.VISIBLE
                setText(R.string.read_more)
                var expanded = false
                setOnClickListener {
                    expanded = !expanded
                    textView.maxLines = if (expanded) Int.MAX_VALUE else 3
                    itemsView.visibility = if (expanded && hasItems) View.VISIBLE else View.GONE
                    setText(if (expanded) R.string.read_less else R.string.read_more)
                    if (expanded) {
                        CleverTapUtils2.sendEventWithMap(
                            "insights_v2",
                            MapBuilder.create(3).put("insight_v2_detail_screen_actions", "expand")
                                .put("insight_key", insightValuesEntity.key)
                                .put("meal_type", mealType).build()
                        )
                        scrollRequestListener.onScrollRequested()
                    }
                }
            }
        }
    }
}
