/*
 * Renders a metabolic-panel card from a MetabolicPanel model in one of two modes. When panelDetail
 * is present it shows a single panel row. Otherwise it shows the report area, with an optional
 * next-report line, an optional view-report card and a list of report-parameter rows. bindViews
 * inflates the layout once and caches the containers, and setData chooses which containers are
 * visible and calls the helper that fills each one. Each clickable view stores its model as its
 * tag, and the shared click listener maps the view id to the tag type, opens that model's cta as a
 * deep link and sends its click analytics.
 */
package com.obvivio.basic.fenvator.presentation.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseApplication
import com.obvivio.base.model.AnalyticsActionV2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import analytics.sendAnalytics
import app.dashboard.model2.MetabolicPanel
import app.dashboard.model2.NextReportAt
import app.dashboard.model2.PanelDetail
import app.dashboard.model2.ReportCtaDetails
import app.dashboard.model2.ReportDetail
import app.dashboard.model2.ReportParameter

class MetabolicPanelComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var titleView: TextView? = null
    private var panelView: View? = null
    private var rowReportView: View? = null
    private var reportCardContainer: View? = null
    private var nextReportView: View? = null
    private var reportsContainer: LinearLayout? = null
    private var footerView: View? = null

    /**
     * Each branch casts the tag to the type its binder stored. A missing or mismatched tag passes
     * null to openCta, which shows a toast and logs instead of navigating.
     */
    private val clickListener = OnClickListener { view: View? ->
        val id = view!!.getId()
        if (id == R.id.panelDetailContainer) {
            val tag = (view.getTag() as? PanelDetail)
            openCta(tag?.cta)
            (tag?.analyticsInfo)?.let {
                trackCleverTapAction(it.findClickAction())
            }
        } else if (id == R.id.reportCardContainer) {
            val reportCtaDetails = view.getTag() as? ReportCtaDetails
            openCta(reportCtaDetails?.cta)
            (reportCtaDetails?.analyticsInfo)?.let {
                trackCleverTapAction(it.findClickAction())
            }
        } else if (id == R.id.nextReportContainer) {
            val nextReportAt = (view.getTag() as? NextReportAt)
            openCta(nextReportAt?.cta)
            (nextReportAt?.analyticsInfo)?.let {
                trackCleverTapAction(it.findClickAction())
            }
        } else if (id == R.id.reportDetailHeader) {
            val reportDetail = view.getTag() as? ReportDetail
            openCta(reportDetail?.cta)
            (reportDetail?.analyticsInfo)?.let {
                trackCleverTapAction(it.findClickAction())
            }
        } else if (id == R.id.viewReportCard) {
            val reportCtaDetails = view.getTag() as? ReportCtaDetails
            openCta(reportCtaDetails?.cta)
            (reportCtaDetails?.analyticsInfo)?.let {
                trackCleverTapAction(it.findClickAction())
            }
        }
    }

    init {
        bindViews()
    }

    /**
     * Panel mode shows panelView and hides the report row container. The state and end icons are
     * always hidden, leaving only the leading icon.
     */
    private fun bindPanelDetail(panelDetail: PanelDetail?) {
        panelView?.visibility = VISIBLE
        rowReportView?.visibility = GONE
        val itemView = findViewById<View>(R.id.panelDetailItem)
        val title = itemView.findViewById<TextView>(R.id.itemTitle)
        val subtitle = itemView.findViewById<TextView>(R.id.itemSubtitle)
        val endIcon = itemView.findViewById<ImageView>(R.id.itemEndIcon)
        val state = itemView.findViewById<ImageView>(R.id.itemStateIcon)
        val icon = itemView.findViewById<ImageView>(R.id.itemIcon)
        icon.visibility = VISIBLE
        state.visibility = GONE
        endIcon.visibility = GONE
        // A null panelDetail gives an empty title. The subtitle is hidden when it is null or
        // empty.
        title.text = panelDetail?.title ?: ""
        if (panelDetail?.subtitle.isNullOrEmpty()) {
            subtitle.visibility = GONE
        } else {
            subtitle.text = panelDetail?.subtitle
            subtitle.visibility = VISIBLE
        }
        ImageLoader2.loadRoundedCornerImage(
            context,
            panelDetail?.icon,
            icon,
            R.id.panelIconPlaceholder,
            context.resources.getDimensionPixelSize(R.dimen.imageCornerRadius)
        )
        panelView?.tag = panelDetail
        panelView?.setOnClickListener(clickListener)
    }

    /**
     * Inflates one row without attaching it (attachToRoot false) so that it can be added to
     * reportsContainer rather than to this view.
     */
    private fun addReportItem(reportParams: ReportParameter?) {
        panelView?.visibility = GONE
        val reportRowView = LayoutInflater.from(context)
            .inflate(R.layout.reportParameterRow, this, false)
        val reportIcon = reportRowView.findViewById<ImageView>(R.id.reportParameterIcon)
        val reportTitle = reportRowView.findViewById<TextView>(R.id.reportParameterTitle)
        val reportSubtitle = reportRowView.findViewById<TextView>(R.id.reportParameterSubtitle)
        // A row needs all three of title, subtitle and imageUrl. If any is null or empty, the
        // method returns before addView, so the row never counts toward the emptiness check in
        // setData.
        if (reportParams?.title.isNullOrEmpty() || reportParams?.subtitle.isNullOrEmpty() || reportParams?.imageUrl.isNullOrEmpty()) {
            reportRowView.visibility = GONE
            return
        }
        reportRowView.visibility = VISIBLE
        reportTitle?.text = reportParams?.title
        // Colors come from the model's color strings, with fallbackTextColor passed as the
        // default.
        reportTitle?.setTextColor(
            ViewUtils2.getParsedColor(
                reportParams?.titleColor,
                ContextCompat.getColor(context, R.color.fallbackTextColor)
            )
        )
        reportSubtitle?.text = reportParams?.subtitle
        reportSubtitle?.setTextColor(
            ViewUtils2.getParsedColor(
                reportParams?.subtitleColor,
                ContextCompat.getColor(context, R.color.fallbackTextColor)
            )
        )
        reportIcon?.let {
            ImageLoader2.loadRoundedCornerImage(
                context,
                reportParams?.imageUrl,
                it,
                R.id.reportParameterPlaceholder,
                context.resources.getDimensionPixelSize(R.dimen.imageCornerRadius)
            )
        }
        reportsContainer?.addView(reportRowView)
    }

    private fun trackCleverTapAction(cleverTapAction: AnalyticsActionV2?) {
        cleverTapAction?.sendAnalytics()
    }

    private fun bindViews() {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.metabolicPanel, this)
        titleView = v.findViewById<TextView>(R.id.metabolicPanelTitle)
        panelView = v.findViewById<View>(R.id.panelDetailContainer)
        rowReportView = v.findViewById<View>(R.id.reportRowContainer)
        reportCardContainer = v.findViewById<View>(R.id.reportCardContainer)
        // Looked up on this rather than on v. Since the layout is inflated into this, both find
        // the same views.
        nextReportView = findViewById<View>(R.id.nextReportContainer)
        reportsContainer = v.findViewById<LinearLayout>(R.id.reportParametersContainer)
        footerView = v.findViewById<View>(R.id.metabolicPanelFooter)
    }

    private fun openCta(cta: String?) {
        if (cta != null) {
            BaseApplication.getInstance().handleDeepLink(context, cta, null)
        } else {
            ToastUtils.showMessage(R.string.missingCtaMessage)
            CrashReporter.logException(Exception("cta is null in openCta"))
        }
    }

    private fun setNextReportDetails(nextReportDetails: NextReportAt?) {
        val nextReport = findViewById<TextView>(R.id.nextReportText)
        val ctaButton = findViewById<TextView>(R.id.nextReportCta)
        val prefixText = nextReportDetails?.prefixText
        val suffixText = nextReportDetails?.suffixText
        nextReportView?.visibility = VISIBLE
        // When both parts are present, they are joined into one spanned string. With only one
        // part, that part is shown alone: the prefix always in fallbackTextColor, the suffix in
        // its parsed color. With neither part, the whole next-report view is hidden.
        if (prefixText.isNullOrEmpty() || suffixText.isNullOrEmpty()) {
            if (!prefixText.isNullOrEmpty()) {
                nextReport.text = prefixText
                nextReport.setTextColor(ContextCompat.getColor(context, R.color.fallbackTextColor))
            } else if (!suffixText.isNullOrEmpty()) {
                nextReport.text = suffixText
                val color = nextReportDetails?.suffixTextColor
                nextReport.setTextColor(
                    ViewUtils2.getParsedColor(
                        color,
                        ContextCompat.getColor(context, R.color.fallbackTextColor)
                    )
                )
            } else {
                nextReportView?.visibility = GONE
            }
        } else {
            val builder = SpannableStringBuilder()
            // A single space joins the parts. For example, prefix "Next report" and suffix "Mon"
            // give "Next report Mon", with only "Mon" colored.
            builder.append("$prefixText ")

            val color = nextReportDetails?.suffixTextColor
            val spanColor = ViewUtils2.getParsedColor(
                color,
                ContextCompat.getColor(context, R.color.fallbackTextColor)
            )
            // spanStart is read after the prefix and its space, so the span covers exactly the
            // suffix. With an 11-character prefix, it runs from 12 to 12 plus the suffix length.
            val spanStart = builder.length
            builder.append(suffixText)

            builder.setSpan(
                ForegroundColorSpan(spanColor),
                spanStart,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The builder is copied into an immutable SpannedString before it is set on the view.
            nextReport.text = SpannedString(builder)
        }

        // The default label applies only when ctaText is null; an empty string is shown as it is.
        val ctaText = nextReportDetails?.ctaText ?: context.getString(R.string.nextReportDefaultCta)
        ctaButton.text = ctaText

        // The tag and listener are set in every case, including when the view was hidden above.
        nextReportView?.tag = nextReportDetails
        nextReportView?.setOnClickListener(clickListener)
    }

    private fun setViewReportCard(reportDetails: ReportCtaDetails?) {
        val cardView = findViewById<View>(R.id.viewReportCard)
        val titleView = findViewById<TextView>(R.id.viewReportCardTitle)

        // Uses the default card title when the model's title is null or empty.
        if (reportDetails?.title.isNullOrEmpty()) {
            titleView.text = getResources().getString(R.string.viewReportCardDefaultTitle)
        } else {
            titleView.text = reportDetails?.title
        }

        cardView.tag = reportDetails
        cardView.setOnClickListener(clickListener)
    }

    /**
     * Returns early on null, so the views keep whatever an earlier call bound.
     */
    fun setData(metabolicPanelData: MetabolicPanel?) {
        if (metabolicPanelData == null) return

        titleView?.text = metabolicPanelData.uiInfo?.title ?: context.getString(R.string.metabolicPanelDefaultTitle)

        val data = metabolicPanelData.data
        val panelDetail = data?.panelDetail

        // Panel mode hides the report card. The next-report view, parameter list and footer are
        // left unchanged in this branch.
        if (panelDetail != null) {
            bindPanelDetail(panelDetail)
            reportCardContainer?.visibility = GONE
        } else {
            panelView?.visibility = GONE
            rowReportView?.visibility = VISIBLE
            val nextReportAt = data?.nextReportAt

            if (nextReportAt != null) {
                nextReportView?.visibility = VISIBLE
                setNextReportDetails(nextReportAt)
            } else {
                nextReportView?.visibility = GONE
            }

            val reportCtaDetails = data?.reportCtaDetails
            if (reportCtaDetails != null) {
                reportCardContainer?.visibility = VISIBLE
                setViewReportCard(reportCtaDetails)
            } else {
                reportCardContainer?.visibility = GONE
            }

            val reportDetail = data?.reportDetail
            if (reportDetail != null) {
                // The header carries the ReportDetail tag, so a click opens the report detail's
                // own cta.
                val headerView = findViewById<View>(R.id.reportDetailHeader)
                reportsContainer?.visibility = VISIBLE

                headerView.tag = reportDetail

                // Clears rows from an earlier call before adding new ones, so repeated setData
                // calls do not stack duplicate rows.
                reportsContainer?.removeAllViews()

                headerView.setOnClickListener(clickListener)

                // A null or empty parameter list hides the container.
                if (reportDetail.reportParameter.isNullOrEmpty()) {
                    reportsContainer?.visibility = GONE
                } else {
                    reportDetail.reportParameter.forEach { params -> addReportItem(params) }
                }
            } else {
                reportsContainer?.visibility = GONE
            }

            // Hide the container and the footer when no report rows were added
            reportsContainer?.let { container ->
                val visibleViews = mutableListOf<View>()

                // Every child here is a row that addReportItem accepted, so the child count equals
                // the number of complete parameters.
                for (i in 0 until container.childCount) {
                    val child = container.getChildAt(i)
                    visibleViews.add(child)
                }

                // For example, three parameters where one lacks imageUrl leave two children and
                // the footer shows. If all three are incomplete, zero children remain and both the
                // container and the footer are hidden.
                if (visibleViews.isEmpty()) {
                    reportsContainer?.visibility = GONE
                    footerView?.visibility = GONE
                } else {
                    footerView?.visibility = VISIBLE
                }
            }
        }
    }
}
