/*
 * Full-screen activity that shows one image, loaded from a URL passed in its launching intent,
 * with a button that closes it.
 */
package com.obvivio.basic.coach_profile.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import app.binding3.ToolbarImageBinding

class ShowImageInFullScreen :
    BindingActivity<ToolbarImageBinding>() {
    companion object {
        private const val IMAGE_URL = "image_url"

        /**
         * The URL travels under the IMAGE_URL extra key, which onCreate reads back.
         */
        fun createIntent(context: Context, imageUrl: String): Intent {
            return Intent(context, ShowImageInFullScreen::class.java).apply {
                putExtra(IMAGE_URL, imageUrl)
            }
        }

        /**
         * Used by the coach image view and the testimonial image holder to launch this screen from
         * their own context.
         */
        fun openFullScreen(context: Context, imageUrl: String) {
            createIntent(context, imageUrl).apply {
                context.startActivity(this)
            }
        }
    }

    override fun inflateBinding(): ToolbarImageBinding = ToolbarImageBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getStringExtra returns null when the extra is absent, and that null goes straight to the
        // image loader with the placeholder drawable.
        val imageUrl = intent.getStringExtra(IMAGE_URL)

        // The close button only finishes the activity, returning to whichever screen launched it.
        binding.imageButton.setOnClickListener(::closeOnClick)

        ImageLoader.loadImage(this, imageUrl, binding.imageView, R.drawable.imagePlaceholder)
    }

    private fun closeOnClick(v: View) {
        finish()
    }
}
