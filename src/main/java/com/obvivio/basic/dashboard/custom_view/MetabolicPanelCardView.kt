/*
 * Shows one metabolic panel row. setUpData hides the card for null data, or fills the title,
 * caption, optional subtitle and icon and wires a tap. The tap opens the panel's CTA deep link or
 * shows a no-deep-link toast, then sends the click analytics. The binding is inflated in init, so
 * setUpData can be called right after construction and repeatedly; each call replaces the click
 * listener with one built from that call's data.
 */
package com.obvivio.basic.dashboard.custom_view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.zenrovia.data.model.AnalyticsAction
import com.obvivio.basic.dashboard.model.MetabolicPanelDetail
import app.binding3.ImageHeaderBinding

class MetabolicPanelCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(
    context,
    attrs
) {

    private lateinit var binding: ImageHeaderBinding

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = ImageHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setUpData(metabolicData: MetabolicPanelDetail?) {
        val panelData = metabolicData?.panelData
        // Found before the null check through safe calls, so null data just yields no action.
        val clickAnalyticsInfo = panelData?.analyticsInfo?.findClickAction()

        if (metabolicData == null) {
            with(binding) {
                root.visibility = View.GONE
            }
            return
        }

        with(binding) {
            root.visibility = View.VISIBLE
            // A missing UI title falls back to the default string, while a missing panel title
            // leaves the caption empty.
            title.text = metabolicData.uiInfo?.title ?: context.getString(R.string.metabolic_panel_default_title)
            caption.text = metabolicData.panelData?.title ?: ""
            // A null or empty subtitle removes the row with GONE.
            if (metabolicData.panelData?.subTitle.isNullOrEmpty()) {
                subtitle.visibility = View.GONE
            } else {
                subtitle.visibility = View.VISIBLE
                subtitle.text = metabolicData.panelData?.subTitle
            }
            contentLayout.setOnClickListener {
                onActionClicked(metabolicData, clickAnalyticsInfo)
            }

            ImageLoader2.loadImage(
                context,
                metabolicData.panelData?.iconUrl,
                badge,
                R.drawable.no_image_food
            )
        }
    }

    private fun onActionClicked(
        detail: MetabolicPanelDetail,
        action: AnalyticsAction?
    ) {
        val cta = detail.panelData?.cta
        if (!cta.isNullOrEmpty()) {
            val appComponent = BaseApplication.AppComponentHolder.getInstance()
            appComponent.openDeepLink(context, cta, null)
        } else {
            val messageRes = StringResourceIds.no_deep_link
            // Errors from the toast are reported as handled; a call off the main thread is only
            // logged.
            try {
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        }
        // The click event is sent whether or not a deep link opened, provided a click action was
        // found.
        action?.let {
            CleverTapUtils2.sendEventWithMap(it.eventName, it.eventMap)
        }
    }
}
