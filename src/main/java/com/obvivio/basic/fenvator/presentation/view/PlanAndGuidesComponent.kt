/*
 * Builds a titled list of plan and guide rows by inflating one row per PlansData into a container,
 * reusing the device row and divider layouts. Each row always shows the resIdItemImage slot, a
 * title, and a description whose optional highlighted key is set in bold ahead of the subtitle.
 * Every row keeps its data in its tag. A shared listener reads it back to open the cta deep link
 * and then send the click analytics action.
 */
package com.obvivio.basic.fenvator.presentation.view

import analytics.sendAnalytics
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.utils.ToastUtils
import app.dashboard.model2.PlanAndGuides
import app.dashboard.model2.PlansData

class PlanAndGuidesComponent : LinearLayout {

    private var titleView: TextView? = null
    private var container: LinearLayout? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layoutPlanAndGuidesSection, this)
        titleView = view.findViewById(R.id.resIdPlanAndGuidesTitle)
        container = view.findViewById(R.id.resIdPlanAndGuidesContainer)
    }


    fun setData(planAndGuides: PlanAndGuides?) {
        // A null model keeps the previous title and rows.
        if (planAndGuides == null) return

        titleView?.let { titleView ->
            val title = planAndGuides.uiInfo?.title ?: context.getString(R.string.resPlanAndGuidesTitle)
            titleView.text = title
        }

        // Clearing first means each call replaces the rows. A null or empty list leaves the
        // container empty.
        container?.removeAllViews()
        val items: List<PlansData>? = planAndGuides.data

        if (items != null && items.isNotEmpty()) {
            items.forEachIndexed { index, device ->
                addGuideRow(device, index, items.size)
            }
        }
    }

    private fun addGuideRow(
        data: PlansData,
        index: Int,
        listSize: Int,
    ) {
        val rowView: View =
            LayoutInflater.from(context).inflate(R.layout.layoutDeviceRow, this, false)
        val dividerView: View =
            LayoutInflater.from(context).inflate(R.layout.layoutDivider, this, false)


        val titleView: TextView = rowView.findViewById(R.id.resIdItemTitle)
        val descriptionView: TextView = rowView.findViewById(R.id.resIdItemDescription)
        val largeImageView: ImageView = rowView.findViewById(R.id.resIdLargeDeviceImage)
        val smallImageView: ImageView = rowView.findViewById(R.id.resIdSmallDeviceImage)
        val previouslScaledImage: ImageView = rowView.findViewById(R.id.resIdItemImage)

        // Configure image based on size
        previouslScaledImage.visibility = View.VISIBLE
        largeImageView.visibility = View.GONE
        smallImageView.visibility = View.GONE
        val imageView: ImageView = previouslScaledImage

        titleView.text = data.title
        val description = data.subtitle
        // A null or empty subtitle hides the description entirely, so the highlighted key is never
        // shown on its own.
        if (description.isNullOrEmpty()) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            val sb = SpannableStringBuilder()
            val highlightedKey = data.highlightedKey
            if (highlightedKey != null) {
                // The bold span covers exactly the key text. For key "Basic" and subtitle "Monthly
                // plan" the text reads "Basic - Monthly plan" with only "Basic" bold. Without a
                // key the text is just the subtitle.
                sb.append(highlightedKey, StyleSpan(android.graphics.Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                sb.append(" - ")
            }
            sb.append(data.subtitle)

            // SpannedString takes an immutable copy of the builder's text and spans before it is
            // handed to the TextView.
            descriptionView.text = SpannedString(sb)
        }

        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.cornerRadius)
        ImageLoader2.loadRoundedCornerImage(
            context,
            data.image,
            imageView,
            R.drawable.resRoundedPlaceholder,
            cornerRadius
        )

        rowView.tag = data
        rowView.setOnClickListener(itemClickListener)

        container?.addView(rowView)

        // Add divider except for the last item
        if (index != listSize - 1) {
            container?.addView(dividerView)
        }
    }

    private fun openCta(cta: String?) {
        cta?.also {
            BaseApplication.getInstance().handleDeepLink(context, cta, null)
        } ?: run {
            ToastUtils.showMessage(R.string.genericErrorMessage)
            CrashReporter.logException(Exception("cta is null in openCta"))
        }
    }

    private fun trackCleverTapAction(cleverTapAction: AnalyticsActionV2?) {
        cleverTapAction?.apply {
            sendAnalytics()
        }
    }

    private val itemClickListener = OnClickListener { view ->
        onItemClick(view)
    }

    private fun onItemClick(view: View) {
        // Runs only when the clicked row's root view has the resIdItemClickable id. The cta is
        // opened before analytics are sent, and a missing or foreign tag leads to the error toast
        // in openCta.
        if (view.id == R.id.resIdItemClickable) {
            val data = view.tag as? PlansData

            openCta(cta = data?.cta)
            // some CleverTap action
            data?.analyticsInfo?.findClickAction()?.also { cleverTapAction ->
                trackCleverTapAction(cleverTapAction)
            }
        }
    }

}
