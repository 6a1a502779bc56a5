/*
 * Shows a buddy add-on offer with the buddy's image and two buttons, and returns the user's choice
 * to the caller. Callers start it through startForResult with a request code. The image URL
 * travels as an extra, is read back in extractArguments and is loaded after the image view's
 * layout pass. Both buttons finish with RESULT_OK and differ only in the result_data value, 1 or
 * 2. Back navigation finishes without setting a result.
 */
package com.obvivio.basic.diy.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import app.binding3.RoundedImageToolbarBinding
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class BuddyAddonActivity : BindingActivity<RoundedImageToolbarBinding>() {

    private var buddyImageUrl: String = ""

    companion object BuddyAddonLauncher {
        @JvmStatic
        fun createIntent(context: Context, buddyImageUrl: String): Intent {
            return Intent(context, BuddyAddonActivity::class.java).apply {
                putExtra("buddy_image_url", buddyImageUrl)
            }
        }

        @JvmStatic
        fun startForResult(context: Activity, requestCode: Int, buddyImageUrl: String) {
            // Uses the Activity form of startActivityForResult, so the caller's onActivityResult
            // receives the choice under this request code.
            context.startActivityForResult(
                createIntent(context, buddyImageUrl),
                requestCode
            )
        }
    }

    override fun inflateBinding(): RoundedImageToolbarBinding =
        RoundedImageToolbarBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Defaults to an empty string when the extra is missing, so the field never holds null.
        buddyImageUrl = arguments.getString("buddy_image_url", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener { onBackClick() }
            title = ""
        }

        // Posted to the view's message queue, so loading runs after the current layout pass, when
        // the view has its size.
        binding.avatarImage.post { loadBuddyImage() }

        binding.secondaryButton.setOnClickListener { onAcceptClick() }
        binding.primaryButton.setOnClickListener { onDeclineClick() }
    }

    private fun onBackClick() {
        // No setResult is called here, so the caller receives RESULT_CANCELED with no data.
        finish()
    }

    private fun loadBuddyImage() {
        ImageLoader.loadImage(this, buddyImageUrl, binding.avatarImage)
    }

    private fun onAcceptClick() {
        // Result 1 comes from secondaryButton; callers must read result_data, because the result
        // code is RESULT_OK for both buttons.
        setResult(RESULT_OK, createResultIntent(1))
        finish()
    }

    private fun onDeclineClick() {
        // Result 2 comes from primaryButton.
        setResult(RESULT_OK, createResultIntent(2))
        finish()
    }

    private fun createResultIntent(result: Int) = Intent().apply {
        putExtra("result_data", result)
    }
}
