/*
 * Shows a thumbnail for each image file in a list and, optionally, lets the user pick one. The
 * files and a border flag travel through the arguments bundle: newInstance writes them and
 * onArgumentsReceived reads them back. initViews then builds one ImageView per non-null file, or
 * shows a toast when the list is empty, and setFiles replaces the list and rebuilds the container.
 * When the border flag is set, the first thumbnail starts selected, and a tap moves the border to
 * the tapped thumbnail and sends that file's path to a hosting ImagePreviewWithCaptionActivity.
 * selectedView is the shared state that tracks which thumbnail currently holds the border.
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
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.activities.ImagePreviewWithCaptionActivity
import com.obvivio.basic.databinding.FragmentMultipleImageViewerBinding
import com.obvivio.basic.utils.ToastUtils
import java.io.File
import java.util.Arrays

class MultipleImageViewerFragment : BaseViewBindingFragment<FragmentMultipleImageViewerBinding>() {

    private var files: Array<File> = emptyArray()
    private var shouldShowBorder: Boolean = false
    private var selectedView: ImageView? = null

    override fun onArgumentsReceived(extras: Bundle) {
        // The serialized array comes back as Array<Any>, so it is copied into an Array<File>; a
        // missing or null entry gives an empty array, and any exception is logged and also gives
        // an empty array.
        files = try {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("file_list", Array<Any>::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("file_list") as? Array<Any>
            })?.let { Arrays.copyOf(it, it.size, Array<File>::class.java) } ?: emptyArray()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            emptyArray()
        }

        // Defaults to false, in which case no border is drawn and taps are ignored.
        shouldShowBorder = extras.getBoolean("should_show_border", false)
    }

    fun setFiles(fileArray: Array<File>) {
        // Any failure, such as the binding not existing yet, is swallowed; files is assigned
        // first, so it is already replaced even when the rebuild fails.
        runCatching {
            files = fileArray
            binding.imageContainer.removeAllViews()
            addImageViews()
        }
    }

    /**
     * Height is fixed at 80dp (160 px at density 2.0), and adjustViewBounds lets the width follow
     * the image's aspect ratio; the placeholder shows until the loader fills the view.
     */
    fun addImageViews() {
        // Thumbnail height of 80dp in pixels
        val imagePixelSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            80f,
            resources.displayMetrics
        ).toInt()
        val margin =
            resources.getDimensionPixelSize(R.dimen.imageMargin)
        files
            .forEachIndexed { i: Int, image: File? ->
                if (image != null) {
                    val iv = ImageView(activity)
                    iv.setImageResource(R.drawable.imagePlaceholder)
                    val params: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imagePixelSize)
                    params.setMargins(
                        margin,
                        margin,
                        margin,
                        margin
                    )
                    iv.adjustViewBounds = true
                    BaseImageLoader.loadImage(
                        activity,
                        image.absolutePath,
                        iv
                    )
                    // The File is stored on the view so the click listener can recover which image
                    // was tapped.
                    iv.setTag(R.id.imageFileTag, image)
                    // i is the array index, so if files[0] is null, no thumbnail starts selected.
                    if (i == 0 && shouldShowBorder) {
                        iv.setBackgroundResource(R.drawable.selectedImageBorder)
                        selectedView = iv
                    }
                    iv.setOnClickListener(imageClickListener)
                    binding.imageContainer.addView(iv, params)
                }
            }
    }

    private val imageClickListener = View.OnClickListener { v ->
        if (!shouldShowBorder) return@OnClickListener
        val file = v.getTag(R.id.imageFileTag) as File
        v.setBackgroundResource(R.drawable.selectedImageBorder)
        // Clears the border on the previously selected thumbnail, then makes the tapped view the
        // new selection.
        selectedView?.setBackgroundResource(0)
        selectedView = v as ImageView
        if (activity is ImagePreviewWithCaptionActivity) {
            val parent = activity as ImagePreviewWithCaptionActivity
            parent.onImageSelected(file.absolutePath)
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMultipleImageViewerBinding {
        return FragmentMultipleImageViewerBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Checks files as read from the arguments; when it is empty, only the message is shown.
        if (files.isNotEmpty()) {
            addImageViews()
        } else {
            ToastUtils.showMessage(getString(R.string.noImagesMessage))
        }
    }

    companion object {

        fun newInstance(
            fileList: Array<File>?,
            shouldShowSelectedImageBorder: Boolean,
        ) = MultipleImageViewerFragment()
            .apply {
                arguments = Bundle().apply {
                    // A null fileList is stored as null, which onArgumentsReceived turns into an
                    // empty array.
                    putSerializable("file_list", fileList)
                    putBoolean("should_show_border", shouldShowSelectedImageBorder)
                }
            }
    }

}
