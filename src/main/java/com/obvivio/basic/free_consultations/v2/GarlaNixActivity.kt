package com.obvivio.basic.free_consultations.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.FrameContainerBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import garlanix.GarlaNixFragment

/**
 * The free consultation screen on its own, opened from a popup (the bot's app-boot or food-track
 * popup, or the free trial's): it hosts GarlaNixFragment, which the dashboard otherwise shows in a
 * tab. The conversion type (100 app boot, 101 after a food track) travels with the intent.
 */
class GarlaNixActivity : BindingActivity<FrameContainerBinding>() {

    override fun inflateBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            FragmentUtils.replaceFragment(
                supportFragmentManager,
                GarlaNixFragment.newInstance(),
                binding.container.id
            )
        }
    }

    companion object {
        private const val EXTRA_CONVERSION_TYPE = "conversion_type"

        private fun createIntent(context: Context, conversionType: Int): Intent =
            Intent(context, GarlaNixActivity::class.java)
                .putExtra(EXTRA_CONVERSION_TYPE, conversionType)

        @JvmStatic
        fun start(context: Context, conversionType: Int) {
            val intent = createIntent(context, conversionType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** From the free trial: the request code is the conversion type, and comes back to it. */
        @JvmStatic
        fun launchForFtLogging(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, requestCode), requestCode)
        }
    }
}
