/*
 * A manual test screen for the media picker base class. Five buttons call the inherited capture
 * and pick actions for images, videos and mixed media. Each result or failure callback calls super
 * first and then prints its arguments into the status TextView, so the last outcome stays visible.
 * On creation it also writes every installed application and package name to the debug log.
 */
package com.obvivio.basic.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.DebugLog
import com.obvivio.basic.BaseMediaPickerActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import java.io.File

class MediaPickerTestingActivity : BaseMediaPickerActivity() {

    /**
     * Lets callers build or start this screen without naming the class in an Intent themselves.
     */
    companion object Launcher {

        fun createIntent(context: Context) = Intent(context, MediaPickerTestingActivity::class.java)

        /**
         * Exposed as a static method so Java code can call start without going through the
         * companion.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(createIntent(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.media_picker_test)
        supportActionBar?.y(true)

        // Buttons 1 to 5 map in order to image capture, image gallery, video capture, video
        // gallery and the combined media picker.
        findViewById<Button>(R.id.btn_action_1).setOnClickListener {
            captureImage()
        }
        findViewById<Button>(R.id.btn_action_2).setOnClickListener {
            pickImageFromGallery()
        }
        findViewById<Button>(R.id.btn_action_3).setOnClickListener {
            captureVideo()
        }
        findViewById<Button>(R.id.btn_action_4).setOnClickListener {
            pickVideoFromGallery()
        }
        findViewById<Button>(R.id.btn_action_5).setOnClickListener {
            pickMedia()
        }

        // Applications and packages are listed separately under the "debug-packages" tag, so most
        // apps appear twice in the log.
        ObvivioApp.getInstance().packageManager.getInstalledApplications(0).forEach {
            DebugLog.log("debug-packages", "Installed app: " + it.packageName)
        }

        ObvivioApp.getInstance().packageManager.getInstalledPackages(0).forEach {
            DebugLog.log("debug-packages", "Installed package: " + it.packageName)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar's home arrow closes this screen instead of navigating up through a
        // parent.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    override fun onImageFileGenerated(imageFile: File?, thumbImage: Bitmap?) {
        // super runs before the status text is set, so the base class has handled the result
        // before it is shown here.
        super.onImageFileGenerated(imageFile, thumbImage)
        findViewById<TextView>(R.id.tv_status).text = "onImageFileGenerated: $imageFile, $thumbImage"
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoFilesGenerated(file: String?, thumb: String?, thumbBitmap: Bitmap?) {
        super.onVideoFilesGenerated(file, thumb, thumbBitmap)
        findViewById<TextView>(R.id.tv_status).text = "onVideoFileGenerated: $file, $thumb, $thumbBitmap"
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoUriGenerated(videoUri: Uri?) {
        super.onVideoUriGenerated(videoUri)
        findViewById<TextView>(R.id.tv_status).text = "onVideoFileGenerated: $videoUri"
    }

    @SuppressLint("SetTextI18n")
    override fun onImageGenerationFailed() {
        super.onImageGenerationFailed()
        findViewById<TextView>(R.id.tv_status).text = "onImageFileGenerationErrorOccurred"
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoGenerationFailed() {
        super.onVideoGenerationFailed()
        findViewById<TextView>(R.id.tv_status).text = "onVideoFileGenerationErrorOccurred"
    }

    override fun getLayoutResId() = R.layout.activity_media_picker_test

    /**
     * No arguments are needed, so nothing is checked.
     */
    override fun validateArguments(arguments: Bundle) {
    }
}
