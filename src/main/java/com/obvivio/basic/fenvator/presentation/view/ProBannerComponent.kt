/*
 * Hosts a single banner view and forwards Banners data to it. The view is found once at
 * construction and reused by each setComponentData call.
 */
package com.obvivio.basic.fenvator.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.zenrovia.data.Banners
import com.obvivio.basic.R
import com.obvivio.basic.zenrovia.presentation.view.LorriLioView

/**
 * Thin wrapper that inflates layoutProBanner and passes banner data to its LorriLioView.
 */
class ProBannerComponent : LinearLayout {

    private var bannerView: LorriLioView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layoutProBanner, this)
        bannerView = view.findViewById(R.id.resIdProBanner)
    }


    fun setComponentData(data: Banners?) {
        // A null model is ignored, leaving whatever banner was shown before.
        if (data == null) return
        bannerView?.setBannerData(data, true)
    }

}
