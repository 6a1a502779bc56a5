package com.obvivio.basic.zenrovia.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.zenrovia.data.Banners
import com.obvivio.basic.R.layout as LayoutIds2
import com.obvivio.basic.R.id as ResourceIds3

/**
 * Inflating with this component as the root attaches the layout's children directly, so the
 * returned view is the component and findViewById searches its own children.
 */
class BannerWithTitleComponent : LinearLayout {
    private var titleView: TextView? = null
    private var bannerView: LorriLioView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(LayoutIds2.bannerWithTitle, this)
        titleView = view.findViewById(ResourceIds3.bannerTitle)
        bannerView = view.findViewById(ResourceIds3.lorriLio)
    }

    /**
     * Sets the component data
     * @param data The data object containing the banner information
     */
    fun setComponentData(data: Banners) {
        // A missing uiInfo or title clears the title text instead of keeping the previous one.
        titleView?.text = data.uiInfo?.title
        bannerView?.setBannerData(data)
    }
}
