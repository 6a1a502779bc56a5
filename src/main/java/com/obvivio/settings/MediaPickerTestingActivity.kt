/*
 * A manual test screen for the media capture and pick flows inherited from ViewBindingActivity.
 * Five buttons each start one flow, and the outcome arrives later through the overridden
 * callbacks. Each callback calls super first, then writes a plain-text description into the title.
 * Only the processed-image callback shows a bitmap; the others clear the image view.
 */
package com.obvivio.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.exifinterface.media.ExifInterface
import com.obvivio.base.ViewBindingActivity
import com.obvivio.base.utils.Analytics
import java.io.File
import app.view.binding2.ScrollButtonsBinding

class MediaPickerTestingActivity : ViewBindingActivity<ScrollButtonsBinding>() {

    /**
     * The layout supplies the title, subtitle and image views plus the five buttons wired in
     * onCreate.
     */
    override fun inflateBinding() = ScrollButtonsBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        binding.titleText.text = "onImageFileGenerated: $file, $bitmap"
        binding.imageView.setImageBitmap(bitmap)

        if (file != null) {
            val exifInfo = ExifInterface(file.path)
            binding.subtitleText.text = Analytics.exifInfo(exifInfo)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        binding.titleText.text = "onImageFileGenerationErrorOccurred"
        binding.imageView.setImageBitmap(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onGalleryVideoPicked(originalFilePath: Uri?) {
        super.onGalleryVideoPicked(originalFilePath)
        binding.titleText.text = "onVideoFileGenerated: $originalFilePath"
        binding.imageView.setImageBitmap(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoCompressed(
        originalFilePath: String?,
        compressedFilePath: String?,
        thumbnail: Bitmap?
    ) {
        super.onVideoCompressed(originalFilePath, compressedFilePath, thumbnail)
        binding.titleText.text = "onVideoFileGenerated: $originalFilePath, $compressedFilePath, $thumbnail"
        binding.imageView.setImageBitmap(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoSelectionFailed() {
        super.onVideoSelectionFailed()
        binding.titleText.text = "onVideoFileGenerationErrorOccurred"
        binding.imageView.setImageBitmap(null)
    }

    /**
     * Buttons only start flows; results come back asynchronously through the callbacks above, not
     * through return values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        binding.primaryButton.setOnClickListener {
            captureImage()
        }

        binding.secondaryButton.setOnClickListener {
            captureVideo()
        }

        binding.tertiaryButton.setOnClickListener {
            pickGalleryImage()
        }

        binding.quaternaryButton.setOnClickListener {
            pickGalleryVideo()
        }

        binding.quinaryButton.setOnClickListener {
            pickGalleryVideoNoCompress()
        }
    }

    /**
     * The up arrow enabled in onCreate finishes the activity; any other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MediaPickerTestingActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
