/*
 * Displays one image with an optional title and a close button. start passes the URL and the title
 * as intent extras, and extractArguments reads them into fields before onCreate runs. onCreate
 * closes the screen at once if the URL is null or blank. Otherwise it loads the image through
 * ImageLoader2 with a ProfileImageLoadListener attached. The overrides turn on edge-to-edge with
 * top and bottom insets, and set isLightStatusBars and isLightNavBars to false.
 */
package com.obvivio.basic.expert_selection.common

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.interfaces.ImageLoadListener
import app.binding3.RelativeHeaderBinding

class ViewProfileImageActivity : BindingActivity<RelativeHeaderBinding>() {

    private var imageUrl: String? = null
    private var title: String? = null

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true
    override val isLightStatusBars: Boolean = false
    override val isLightNavBars: Boolean = false

    override fun inflateBinding(): RelativeHeaderBinding {
        return RelativeHeaderBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        imageUrl = arguments.getString(KEY_IMG_URL)
        title = arguments.getString(KEY_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are checked for null or blank text. Only a missing image ends the screen; a
        // missing title leaves titleText with whatever text the layout gives it.
        val noImage = imageUrl.isNullOrBlank()
        val noTitle = title.isNullOrBlank()
        if (noImage) {
            finish()
            return
        }
        if (!noTitle) {
            binding.titleText.text = title
        }

        ImageLoader2.loadImage(
            this,
            imageUrl,
            binding.iconImage,
            ProfileImageLoadListener()
        )

        // The method reference fits View.OnClickListener's single-View signature, which is why
        // closeActivity takes a view it never uses.
        binding.closeButton.setOnClickListener(this::closeActivity)
    }

    private fun closeActivity(view: View) {
        finish()
    }

    // Clears the placeholder background once the image has loaded
    class ProfileImageLoadListener : ImageLoadListener {
        /**
         * A failed load leaves the view untouched, so the placeholder background stays visible.
         */
        override fun onLoadingFailed(imageUri: String?, imageView: ImageView?, errorDrawable: Drawable?) {}

        override fun onLoadingSuccess(imageUri: String?, imageView: ImageView?, loadedImage: Drawable?) {
            ViewUtils2.setViewBackground(imageView, null)
        }
    }

    companion object {
        private const val KEY_IMG_URL = "img_url"
        private const val KEY_TITLE = "title"

        /**
         * Both parameters are non-null here, but onCreate still checks for blank values, because
         * an empty or whitespace string can be passed.
         */
        fun start(context: Context, imageUrl: String, title: String) {
            val intent = Intent(context, ViewProfileImageActivity::class.java)
            intent.putExtra(KEY_IMG_URL, imageUrl)
            intent.putExtra(KEY_TITLE, title)
            context.startActivity(intent)
        }
    }
}
