/*
 * Shows a horizontal strip of 80dp-tall thumbnails for an array of image files and, when the
 * border option is on, keeps one of them marked as selected. readArguments restores the file array
 * and border flag that newInstance stored; initViews then adds the thumbnails, or shows a toast
 * when the array is empty. updateFiles swaps in a new array and rebuilds the strip. The selection
 * lives in selectedView: addThumbnails marks the first entry, and each tap moves the border and,
 * inside ImagePreviewWithCaptionActivity, loads the tapped file into the preview.
 */
package com.obvivio.basic.fragments

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.activities.ImagePreviewWithCaptionActivity
import com.obvivio.basic.utils.ToastUtils
import app.binding3.HorizontalScrollBinding3
import java.io.File
import java.util.Arrays

class ImageThumbnailsFragment : BaseBindingFragment<HorizontalScrollBinding3>() {
    /**
     * The thumbnail currently drawn with the selection border; it stays null until one is marked.
     */
    private var selectedView: ImageView? = null
    private var showBorder = false
    private var files: Array<File?> = emptyArray()

    override fun initViews() {
        if (files.isNotEmpty()) {
            addThumbnails()
        } else {
            ToastUtils.showMessage(getString(R.string.no_images_to_show))
        }
    }

    override fun readArguments(extras: Bundle) {
        // A missing key gives null and thus an empty array. Arrays.copyOf into a File array throws
        // ArrayStoreException if an element is not a File; any exception is reported and also
        // leaves files empty.
        files = try {
            val maybeArray =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the typed lookup; older versions fall back to the
                    // deprecated untyped call and a safe cast.
                    extras.getSerializable("file_list", Array<Any>::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("file_list") as? Array<*>
                }

            maybeArray?.let { Arrays.copyOf(it, it.size, Array<File?>::class.java) }
                ?: emptyArray()
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
            emptyArray()
        }
        showBorder = extras.getBoolean("should_show_border", false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HorizontalScrollBinding3 {
        return HorizontalScrollBinding3.inflate(inflater, container, false)
    }

    /**
     * files is replaced before the views are rebuilt, so it keeps the new array even if the
     * rebuild throws, which is silently ignored.
     */
    fun updateFiles(files: Array<File?>) {
        try {
            this.files = files
            binding.contentLayout.removeAllViews()
            addThumbnails()
        } catch (e: Throwable) {
            // do nothing
        }
    }

    private fun addThumbnails() {
        // 80dp converted for the screen density; for example, 80 × 2.0 gives 160px at density 2.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics).toInt()
        val marginSmallPx = resources.getDimensionPixelSize(R.dimen.margin_small)

        // index counts every slot, including null ones, so a null entry is skipped but still uses
        // a position. Only position 0 can start with the border, which means no thumbnail starts
        // selected when the first entry is null.
        var index = 0
        files.forEach { file ->
            val currentSection = index++
            file ?: return@forEach

            val imageView = ImageView(activity)
            imageView.setImageResource(R.drawable.img_placeholder)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                height,
            )
            lp.setMargins(marginSmallPx, marginSmallPx, marginSmallPx, marginSmallPx)
            imageView.adjustViewBounds = true
            ImageLoader2.loadImage(activity, file.absolutePath, imageView)
            // The file is kept as a tag so the click listener can recover which file the tapped
            // view shows.
            imageView.setTag(R.id.tag_image_file, file)

            if (currentSection == 0) {
                if (showBorder) {
                    imageView.setBackgroundResource(R.drawable.bg_selected_border)
                    selectedView = imageView
                }
            }
            imageView.setOnClickListener(thumbClickListener)

            binding.contentLayout.addView(imageView, lp)
        }
    }

    /**
     * Taps do nothing unless showBorder is set. Otherwise the tapped view gets the border, the
     * previous one loses its background (resource 0 clears it), and the tapped view becomes the
     * selection.
     */
    private val thumbClickListener = View.OnClickListener { v ->
        if (showBorder) {
            val file = v.getTag(R.id.tag_image_file) as File
            v.setBackgroundResource(R.drawable.bg_selected_border)
            selectedView?.setBackgroundResource(0)
            selectedView = v as ImageView
            if (activity is ImagePreviewWithCaptionActivity)
                (activity as ImagePreviewWithCaptionActivity).loadPreviewImage(file.absolutePath)
        }
    }

    companion object {
        fun newInstance(fileList: Array<File>?, shouldShowSelectedImageBorder: Boolean): ImageThumbnailsFragment {
            return ImageThumbnailsFragment().also {
                val bundle = Bundle()
                it.arguments = bundle
                // A null fileList is stored as null, which readArguments turns into an empty
                // array, so initViews shows the toast.
                bundle.putSerializable("file_list", fileList)
                bundle.putBoolean("should_show_border", shouldShowSelectedImageBorder)
            }
        }
    }
}
