/*
 * Edge-to-edge screen, with top and bottom insets applied, that fills its frame with a
 * WebViewFragment built from the launching intent's extras. The toolbar's navigation button goes
 * back, and hideToolbar lets callers remove the toolbar.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import androidx.core.view.isVisible
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import databinding.ToolbarFrameBinding
import app.webview.WebViewFragment

class TabWebActivity : BindingActivity<ToolbarFrameBinding>() {
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    override fun inflateBinding() = ToolbarFrameBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        FragmentUtils.replaceFragment(
            supportFragmentManager,
            WebViewFragment.newInstance(intent.extras ?: Bundle(), true),
            binding.frame.id
        )
    }

    fun hideToolbar() {
        binding.toolbar.isVisible = false
    }
}
