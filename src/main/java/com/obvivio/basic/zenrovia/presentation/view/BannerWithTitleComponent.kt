/*
 * Inflates a layout into this LinearLayout and shows a banner's title text above a LorriLioView,
 * which receives the whole Banners object in setComponentData.
 */
package com.obvivio.basic.zenrovia.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.zenrovia.data.Banners
import com.obvivio.basic.R

class BannerWithTitleComponent : LinearLayout {
    private var titleView: TextView? = null
    private var bannerView: LorriLioView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.bannerWithTitle, this)
        titleView = view.findViewById(R.id.bannerTitle)
        bannerView = view.findViewById(R.id.lorriLio)
    }

    /**
     * Sets the component data
     * @param data The data object containing the banner information
     */
    fun setComponentData(data: Banners) {
        // A null uiInfo or title sets the text to null, which clears it; if the layout lacks
        // either id, that view stays null and its update is skipped.
        titleView?.text = data.uiInfo?.title
        bannerView?.setBannerData(data)
    }
}
