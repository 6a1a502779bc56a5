package com.obvivio.order_management.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.UiState
import com.obvivio.basic.BaseActivity
import com.obvivio.order_management.data.model.AddressCollectionConfig
import com.obvivio.order_management.presentation.viewmodels.OrderManagementIntroViewModel
import location.AddressAnalytics
import com.obvivio.basic.R

/**
 * The start of address collection: loads the address collection config, shows its header, text
 * and the products that will be delivered, and continues to the address search with that config.
 */
internal class OrderManagementIntroActivity : BaseActivity() {

    private val viewModel: OrderManagementIntroViewModel by viewModels()

    /** Set once the config has loaded; continuing needs it. */
    private var addressCollectionConfig: AddressCollectionConfig? = null

    override fun getDefaultLayout(): Int = R.layout.activity_order_management_intro

    override fun extractArguments(arguments: Bundle) {
        // The intro takes no extras; it loads its config itself.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.introContinueButton)?.setOnClickListener { onContinueClick() }
        viewModel.configStatus.observe(this) { state -> render(state) }
        viewModel.loadConfig()
        AddressAnalytics.sendScreenView("address_intro_screen")
    }

    private fun render(state: UiState<AddressCollectionConfig>) {
        val progress = findViewById<View>(R.id.introProgress)
        when (state) {
            is UiState.Loading -> progress?.visibility = View.VISIBLE
            is UiState.Success -> {
                progress?.visibility = View.GONE
                val config = state.data
                addressCollectionConfig = config
                findViewById<TextView>(R.id.introHeaderText)?.text = config.headerText
                findViewById<TextView>(R.id.introSubText)?.text = config.subText
                findViewById<TextView>(R.id.introProductsText)?.text =
                    config.introProducts.orEmpty().mapNotNull { it.title }.joinToString("\n")
                findViewById<Button>(R.id.introContinueButton)?.isEnabled = true
            }
            is UiState.Error -> {
                // Without the config there is nothing to collect an address for.
                progress?.visibility = View.GONE
                state.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
                finish()
            }
        }
    }

    private fun onContinueClick() {
        val config = addressCollectionConfig ?: return
        AddressAnalytics.sendUserAction("address_intro_continue_clicked")
        OrderManagementAddressSearchActivity.start(this, null, config)
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderManagementIntroActivity::class.java))
        }
    }
}
