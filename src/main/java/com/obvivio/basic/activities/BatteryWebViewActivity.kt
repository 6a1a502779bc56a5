/*
 * Loads a battery help page bundled in the app's assets into a WebView, under a settings title
 * with an up arrow in the action bar. The up arrow goes through the normal back handling, so it
 * returns to the previous screen. Callers open the screen through the shared launcher on the
 * companion object, which only needs a Context.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.R
import databinding.BatteryWebViewBinding

class BatteryWebViewActivity : BaseBindingActivity<BatteryWebViewBinding>() {

    override fun inflateBinding(): BatteryWebViewBinding = BatteryWebViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.BATTERY_SETTINGS_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val host = "file:///android_asset/battery.html"
        with(binding.webView) {
            loadUrl(host)
            isVerticalScrollBarEnabled = true
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            // Turning off fading keeps the overlay scrollbar visible at all times, so users can
            // see that the page scrolls.
            isScrollbarFadingEnabled = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }

    class Launcher {
        fun start(context: Context) {
            val intent = Intent(context, BatteryWebViewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
