/*
 * Shows a titled, horizontally scrolling list of feature cards and routes a tap on a card to
 * analytics and a deep link. The layout is inflated once at construction, and the title view and
 * adapter are kept for later use. setData then pushes a title and a list into them. Each bound
 * card carries its ProFeaturesData in the clickable view's tag. The shared click listener reads
 * that tag back to send the click event and open actionUrl, or shows an error when the URL is
 * missing.
 */
package com.obvivio.basic.fenvator.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import holders.FeedbackAnswer
import app.dashboard.model2.MoreProFeatures
import app.dashboard.model2.ProFeaturesData

class MoreDetailsComponent : LinearLayout {

    private var titleView: TextView? = null
    /**
     * Created once in initViews and reused by every setData call, so the RecyclerView keeps one
     * adapter for its whole lifetime.
     */
    private var adapter: MoreDetailsAdapter? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layoutMoreDetails, this)
        val recyclerView: RecyclerView = view.findViewById(R.id.resIdRecyclerView)
        titleView = view.findViewById(R.id.resIdMoreDetailsTitle)

        adapter = MoreDetailsAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun setData(data: MoreProFeatures?) {
        // A null model leaves whatever title and cards were shown before untouched.
        if (data == null) return

        val title = data.uiInfo?.title ?: context.getString(R.string.resDefaultTitle)
        val items: List<ProFeaturesData>? = data.proFeaturesDataList

        titleView?.text = title

        // A null list keeps the previous cards. An empty list clears them, because getItemCount
        // then returns 0.
        adapter?.let {
            if (items != null) {
                it.updateData(items)
            }
        }
    }

    class MoreDetailsAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<ProFeaturesData>? = null

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item: ProFeaturesData? = items?.get(position)
            val title = item?.text
            val iconUrl = item?.iconUrl

            // The cast holds because onCreateViewHolder only ever creates FeedbackAnswer holders.
            // The item is stored in the tag so the shared listener can tell which card was tapped
            // without tracking the position.
            with(holder as FeedbackAnswer) {
                titleView.setText(title)
                ImageLoader2.loadImage(
                    context,
                    iconUrl,
                    iconView,
                    R.drawable.resIconPlaceholder
                )
                clickableView.tag = item
                clickableView.setOnClickListener(onClickListener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layoutMoreDetailsItem, parent, false)
            return FeedbackAnswer(view)
        }

        /**
         * Replaces the whole list and redraws every row with no diffing. The given list reference
         * is kept as is.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateData(data: List<ProFeaturesData>) {
            items = data
            notifyDataSetChanged()
        }

        private val onClickListener = View.OnClickListener { v ->
            onItemClick(v)
        }

        private fun onItemClick(view: View) {
            // The tag is set in onBindViewHolder, and anything else there ends in the generic
            // error toast. For a valid item the click event is sent first. Then actionUrl is
            // opened through the application's deep link handler, or an error toast and a logged
            // exception take its place when actionUrl is null.
            if (view.tag is ProFeaturesData) {
                val item = view.tag as ProFeaturesData
                with(item) {
                    analyticsInfo?.findClickAction()?.apply {
                        CleverTapUtils2.sendEventWithMap(eventName, eventMap)
                    }
                    actionUrl?.apply {
                        BaseApplication.getInstance().handleDeepLink(context, this, null)
                    } ?: run {
                        ToastUtils.showMessage(R.string.genericErrorMessage)
                        CrashReporter.logException(Exception("cta is null in openCta"))
                    }
                }
            } else {
                ObvivioUtils.showErrorToast()
            }
        }

    }

}
