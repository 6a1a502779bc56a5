/*
 * Renders a titled list of subscriptions as rows built by hand inside a LinearLayout container
 * rather than a RecyclerView. setData clears the container and adds one row per SubscriptionData,
 * with a divider between rows. Each row keeps its data in its tag. A shared click listener reads
 * that tag back, opens the row's cta deep link, then sends the click analytics action.
 */
package com.obvivio.basic.fenvator.presentation.view

import analytics.sendAnalytics
import android.content.Context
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
import app.dashboard.model2.MySubscriptions
import app.dashboard.model2.SubscriptionData

class MyDevicesComponent : LinearLayout {

    private var titleView: TextView? = null
    private var container: LinearLayout? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layoutMyDevicesSection, this)
        titleView = view.findViewById(R.id.resIdMyDevicesTitle)
        container = view.findViewById(R.id.resIdMyDevicesContainer)
    }

    fun setData(subscriptions: MySubscriptions?) {
        // A null model keeps the title and rows from the last call.
        if (subscriptions == null) return

        titleView?.let { titleView ->
            val title = subscriptions.uiInfo?.title ?: context.getString(R.string.resMyDevicesTitle)
            titleView.text = title
        }

        val devices: List<SubscriptionData>? = subscriptions.data
        // A single device gets the large image slot, while zero, two or more get the small one.
        // For example, a list of 1 gives "large" and a list of 3 gives "small".
        val imageType = if (devices != null && devices.size == 1) {
            "large"
        } else {
            "small"
        }

        // The container is cleared before rebuilding, so repeated setData calls replace rows
        // instead of appending to them. A null or empty list therefore leaves the container empty.
        container?.removeAllViews()

        if (devices != null && devices.isNotEmpty()) {
            devices.forEachIndexed { index, device ->
                addDeviceRow(device, index, devices.size, imageType)
            }
        }
    }

    private fun addDeviceRow(
        data: SubscriptionData,
        index: Int,
        listSize: Int,
        imageSize: String
    ) {
        // Row and divider are inflated against this view for layout params but are not attached
        // here. Both are added to the container explicitly below.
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
        val imageView = if (imageSize == "large") {
            previouslScaledImage.visibility = View.GONE
            largeImageView.visibility = View.VISIBLE
            smallImageView.visibility = View.GONE
            largeImageView
        } else {
            previouslScaledImage.visibility = View.GONE
            largeImageView.visibility = View.GONE
            smallImageView.visibility = View.VISIBLE
            smallImageView
        }

        titleView.text = data.title
        descriptionView.text = data.subtitle

        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.cornerRadius)
        ImageLoader2.loadRoundedCornerImage(
            context,
            data.icon,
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

    /**
     * A null cta shows the generic error toast and logs an exception instead of navigating.
     */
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
        // The listener is set on each row's root view, so this runs only when that root carries
        // the resIdItemClickable id. Navigation happens before the analytics action is sent. A tag
        // that is not SubscriptionData yields a null cta and takes the error path in openCta.
        if (view.id == R.id.resIdItemClickable) {
            val data = view.tag as? SubscriptionData

            openCta(cta = data?.cta)
            // some CleverTap action
            data?.analyticsInfo?.findClickAction()?.also { cleverTapAction ->
                trackCleverTapAction(cleverTapAction)
            }
        }
    }

    companion object

}
