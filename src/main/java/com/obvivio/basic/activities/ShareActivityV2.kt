/*
 * Invisible screen that shares text, optionally with an image, then finishes. With no link
 * argument, it first asks BranchHolder for a referral link and falls back to a fixed link on
 * error; either way, performShare builds the text once into shareText. An image URL takes priority
 * over a named drawable. Either image is loaded asynchronously into a bitmap, and a null bitmap
 * falls back to a text-only share. A progress dialog covers each asynchronous wait, and every
 * callback checks isFinished before touching the screen.
 */
package com.obvivio.basic.activities

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import app.branch2.BranchCallback
import com.obvivio.base.utils.BaseShareUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.BaseContainerFragment
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.ToastUtils
import imageloading.ImageLoadCallback
import app.share.BranchHolder
import com.obvivio.basic.R

/**
 * Activity which facilitates sharing of text and image through intent chooser
 */
class ShareActivityV2 : BaseContainerFragment() {

    /**
     * A drawable name resolved through ViewUtils, used only when no image_url is given.
     */
    private var drawableName: String? = null
    private var header: String? = null
    private var summary: String? = null
    private var link: String? = null
    private var imageUrl: String? = null
    /**
     * Built by performShare once the link is known. shareLoadedImage casts it to String, relying
     * on it being set by then.
     */
    private var shareText: String? = null

    override fun extractArguments(arguments: Bundle) {
        drawableName = arguments.getString("drawable", null)
        header = arguments.getString("header", "")
        summary = arguments.getString("summary", "")
        link = arguments.getString("link", null)
        imageUrl = arguments.getString("image_url", null)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun getDefaultLayout(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // A missing or empty link triggers referral link generation before sharing; otherwise
        // onCreate shares immediately.
        if (ObvivioUtils.isEmpty(link)) {
            startProgressDialog("", getString(R.string.preparing_content_for_share), false)
            BranchHolder.instance.generateReferralLink(
                    this, BranchReferralParams(), ReferralUtils.getSource(),
                    object : BranchCallback() {
                        override fun onSuccess(url: String) {
                            if (ObvivioUtils.isFinished(this@ShareActivityV2)) {
                                return
                            }
                            dismissProgressDialog()
                            link = url
                            performShare()
                        }

                        override fun onError(error: String) {
                            if (ObvivioUtils.isFinished(this@ShareActivityV2)) {
                                return
                            }
                            dismissProgressDialog()
                            // A failed generation uses a fixed fallback link, so the share still
                            // goes ahead.
                            link = "https://share.links.example/referral"
                            performShare()
                        }
                    })
        } else {
            performShare()
        }
    }

    private fun performShare() {
        shareText = ShareUtils.getShareText(this, header, summary, link)

        CleverTapUtils.sendEvent("direct_share")

        // Priority is remote image, then named drawable, then text alone. For example, with both
        // image_url and drawable set, only the remote image is shared.
        if (!ObvivioUtils.isEmpty(imageUrl)) {
            shareRemoteImage()
        } else if (!ObvivioUtils.isEmpty(drawableName)) {
            shareDrawableImage()
        } else {
            BaseShareUtils.shareWithText(this, shareText)
            // The text-only path finishes here synchronously; the image paths finish in their
            // callbacks.
            finish()
        }
    }

    private fun shareRemoteImage() {
        startProgressDialog("", getString(R.string.preparing_content_for_share), false)
        ImageLoader.getBitmapAsync(this, imageUrl, object : ImageLoadCallback {
            override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                showShareFailure()
            }

            override fun onLoadComplete(imageUri: String?, loadedImage: Bitmap?) {
                shareLoadedImage(loadedImage)
            }
        })
    }

    private fun shareDrawableImage() {
        val drawable = ViewUtils.getDrawable(this, drawableName)
        startProgressDialog("", getString(R.string.preparing_content_for_share), false)
        ImageLoader.getBitmapAsync(this, drawable, object : ImageLoadCallback {
            override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                showShareFailure()
            }

            override fun onLoadComplete(imageUri: String?, loadedImage: Bitmap?) {
                shareLoadedImage(loadedImage)
            }
        })
    }

    private fun shareLoadedImage(loadedImage: Bitmap?) {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        dismissProgressDialog()
        // A load that completes without a bitmap still shares the text rather than failing.
        if (loadedImage != null) {
            shareBitmap(loadedImage, shareText as String)
        } else {
            BaseShareUtils.shareWithText(this, shareText)
        }

        finish()
    }

    private fun shareBitmap(bitmap: Bitmap, message: String) {
        ShareUtils.shareBitmapWithText(this, bitmap, message, null, null, null, null, false)
    }

    /**
     * A load failure shows a toast and closes without sharing anything, not even the text.
     */
    private fun showShareFailure() {
        if (ObvivioUtils.isFinished(this)) {
            return
        }

        dismissProgressDialog()
        ToastUtils.showMessage(R.string.imageLoadFailed)
        finish()
    }

    companion object
}
