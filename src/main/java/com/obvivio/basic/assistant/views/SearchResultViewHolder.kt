/*
 * Renders an assistant message holding search results, with the first result in a main card and
 * any further results in a horizontal strip of smaller items. bindMessage parses the native-view
 * parameters into SearchResultData, keeps the list in results and builds both parts.
 * onScrollChanged later maps strip children back to that list, and onClick reads a result from the
 * clicked view's tag. Impression and click events go through trackEventOnce, which remembers a
 * hash of each event name and payload so that a repeated event is not sent again by this holder.
 * The context menu offers rating entries only when the bound message allows rating.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.widgets.HmeHorizontalScrollView
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.SearchResultData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import app.binding3.HorizontalStatsBinding
import app.binding3.ImageTextBinding8
import json.GsonProvider
import kotlin.math.abs

class SearchResultViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
) : BaseMessageViewHolder<HorizontalStatsBinding>(
    HorizontalStatsBinding.inflate(layoutInflater, parent, false), linkMovement
), View.OnClickListener, HmeHorizontalScrollView.OnScrollChangedListener {

    /**
     * This is set on each bind and read by onScrollChanged, and strip child i corresponds to entry
     * i + 1 of this list.
     */
    private var results: List<SearchResultData.Result>? = null
    /**
     * Holds the horizontal offset at which visibility was last checked, and scroll handling waits
     * until the offset moves at least 500 pixels away from it.
     */
    private var lastScrollPos = 0
    private var mContextMenuEnabled = true
    /**
     * Holds hashes of events already sent. This class only adds to the set, so entries persist
     * across rebinds of the same holder.
     */
    private val trackedEventKeys = HashSet<Int>()

    init {
        binding.root.setOnCreateContextMenuListener(this)
    }

    private fun eventKey(eventName: String, payload: JsonObject): Int {
        // The payload's JSON text followed by the event name is hashed, so the same payload sent
        // under two event names yields two different keys.
        return (payload.toString() + eventName).hashCode()
    }

    private fun trackEventOnce(eventName: String, payload: JsonObject?) {
        // A result without an analytics payload sends nothing.
        payload ?: return
        val key = eventKey(eventName, payload)
        // The key is recorded after sending, so later calls with the same name and payload are
        // skipped.
        if (!trackedEventKeys.contains(key)) {
            CleverTapUtils2.sendEventWithExtra("amadeus", eventName, payload.toString())
            trackedEventKeys.add(key)
        }
    }

    private fun bindResult(
        data: SearchResultData.Result,
        tvTitle: TextView,
        tvDescription: TextView?,
        ivImage: ImageView,
        tvSource: TextView,
        shouldShowDescription: Boolean
    ) {

        // An empty thumbnail hides the image, and otherwise a placeholder drawable is passed to
        // the loader.
        if (ObvivioUtils.isEmpty(data.thumbnail)) {
            ivImage.visibility = View.GONE
        } else {
            ivImage.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                context,
                data.thumbnail,
                ivImage,
                R.drawable.searchResultPlaceholder
            )
        }

        if (!ObvivioUtils.isEmpty(data.title)) {
            tvTitle.text = data.title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        // The description shows only when a view for it exists, the snippet is non-empty and the
        // caller asks for it. Strip items pass null and false, so only the main card shows the
        // snippet, rendered from HTML.
        if (tvDescription == null || ObvivioUtils.isEmpty(data.htmlSnippet) || !shouldShowDescription) {
            tvDescription?.visibility = View.GONE
        } else {
            tvDescription.text = HtmlUtils.fromHtml(data.htmlSnippet)
            tvDescription.visibility = View.VISIBLE
        }

        val sourceStr = data.siteName
        // Passing zeros clears any start icon left from an earlier bind when the site name is
        // missing.
        if (ObvivioUtils.isEmpty(sourceStr)) {
            tvSource.visibility = View.GONE
            tvSource.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        } else {
            tvSource.visibility = View.VISIBLE
            // A site name equal to "ObviVio", ignoring case, gets the own-source icon. Any
            // other name gets the web icon.
            tvSource.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if ("ObviVio".equals(
                        sourceStr,
                        ignoreCase = true
                    )
                ) R.drawable.ownSourceIcon else R.drawable.webSourceIcon,
                0,
                0,
                0
            )
        }
        // The text is set in both branches, so when the view is hidden it still receives the empty
        // or null name.
        tvSource.text = sourceStr
    }

    override fun onClick(v: View?) {
        // The tag holds the Result that bindMessage set on the header or on a strip item, and a
        // null tag does nothing.
        val data = v?.tag as SearchResultData.Result? ?: return

        // Without a link the user sees a toast, and no click event is tracked.
        if (ObvivioUtils.isEmpty(data.link)) {
            ToastUtils.showMessage(R.string.linkUnavailable)
            return
        }

        UrlUtils.openStackedActivitiesOrWebView(context, data.link, null)
        // The click is tracked after the link is opened, and only once per payload.
        trackEventOnce("ir_result_clicked", data.analyticsPayload)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        if (mContextMenuEnabled && menu != null) {
            menu.add(0, R.id.helpful, 0, R.string.helpfulLabel)
            menu.add(
                0,
                R.id.not_helpful,
                0,
                R.string.notHelpfulLabel
            )
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        // For example, with lastScrollPos at 0, an offset of 480 does nothing, while 520 records
        // 520 and checks visibility. Scrolling back to 10 from there also triggers a check,
        // because the distance is absolute.
        if (abs(l - lastScrollPos) >= 500) {
            lastScrollPos = l
            val drawingRect = Rect()
            // The scroll view's drawing rectangle is its visible area, and it is compared against
            // each strip child's hit rectangle.
            binding.scrollView.getDrawingRect(drawingRect)
            val childHitRect = Rect()
            // Only the first strip child lying wholly inside the visible area is logged per check,
            // since the loop breaks after it.
            for (index in 0 until binding.leftSection.childCount) {
                binding.leftSection.getChildAt(index).getHitRect(childHitRect)
                if (drawingRect.contains(childHitRect)) {
                    if (index >= (results?.size ?: 0)) break
                    // The first result is shown in the main card, so child i holds result i + 1
                    val result = results?.get(index + 1)
                    trackEventOnce("ir_result_shown", result?.analyticsPayload)
                    break
                }
            }
        }
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)

        mContextMenuEnabled = message.shouldShowRating

        val params = message.messageExtras?.extras?.nativeView?.parameters
        val item: SearchResultData = try {
            GsonProvider.gson().fromJson(params, SearchResultData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.rightSection?.visibility = View.GONE
            return
        }

        // Results are stored before the empty check, so onScrollChanged always sees the current
        // message's list.
        results = item.searchResults
        // An empty or null list hides the section.
        if (results.isNullOrEmpty()) {
            binding.rightSection?.visibility = View.GONE
            return
        }
        binding.rightSection?.visibility = View.VISIBLE
        // With one result only the main card shows, and the subtitle and strip are hidden.
        val singleResult = results?.size == 1

        // Strip children from a previous bind are removed before rebuilding.
        binding.leftSection.removeAllViews()
        if (singleResult) {
            binding.subtitleText?.visibility = View.GONE
            binding.leftSection?.visibility = View.GONE
        } else {
            binding.subtitleText?.visibility = View.VISIBLE
            binding.leftSection?.visibility = View.VISIBLE
        }

        results?.forEachIndexed { index, result ->
            if (index == 0) {
                bindResult(
                    result,
                    binding.tvTitleMain,
                    binding.titleText,
                    binding.ivImageMain,
                    binding.tvSourceMain,
                    true
                )
                // For the first result, the header takes the clicks rather than the whole card.
                binding.header.setOnClickListener(this)
                binding.header.tag = result
            } else {
                val itemLayout = ImageTextBinding8.inflate(
                    LayoutInflater.from(context), binding.leftSection, false
                )
                bindResult(
                    result,
                    itemLayout.tvTitle,
                    null,
                    itemLayout.ivImage,
                    itemLayout.tvSource,
                    false
                )
                itemLayout.root.setOnClickListener(this)
                itemLayout.root.tag = result
                binding.leftSection.addView(itemLayout.root)
                // The scroll listener is attached here only when at least one strip item exists.
                binding.scrollView.setOnScrollChangedListener(this@SearchResultViewHolder)
            }
        }
        // The first two results are logged as shown at bind time, without waiting for a scroll,
        // and later results are logged only through onScrollChanged. For example, with three
        // results, results 0 and 1 are logged here, and result 2 is logged when its strip child
        // becomes fully visible.
        results?.takeIf { it.isNotEmpty() }?.get(0)?.analyticsPayload?.let {
            trackEventOnce("ir_result_shown", it)
        }
        results?.takeIf { it.size > 1 }?.get(1)?.analyticsPayload?.let {
            trackEventOnce("ir_result_shown", it)
        }
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
