/*
 * Shows the confirmation screen after an order is placed. It displays the products text passed in
 * the "products" extra, plays the success animation and reports a screen view, and the done button
 * closes the activity.
 */
package com.obvivio.order_management.presentation.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.obvivio.basic.BaseActivity

import com.obvivio.basic.R

import location.AddressAnalytics

/**
 * Only meant for showing successful order placement
 */
internal class OrderManagementSuccessActivity : BaseActivity() {

    private var products: String = ""

    override fun getDefaultLayout(): Int = R.layout.activityOrderManagementSuccess

    /**
     * A missing extra yields an empty string, so the text view is blank rather than null.
     */
    override fun extractArguments(arguments: Bundle) {
        products = arguments.getString("products", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.productsText)?.text = products
        findViewById<LottieAnimationView>(R.id.successAnimation)?.playAnimation()
        // Each view is looked up with a safe call, so a layout lacking one skips only that step.
        findViewById<Button>(R.id.doneButton)?.setOnClickListener { onDoneClick(this, it) }
        AddressAnalytics.sendScreenView("order_placed_screen")
    }

    companion object {

        private fun onDoneClick(
            activity: OrderManagementSuccessActivity,
            view: View
        ) {
            activity.finish()
        }
    }
}
