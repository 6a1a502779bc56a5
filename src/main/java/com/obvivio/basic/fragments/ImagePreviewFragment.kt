package com.obvivio.basic.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.obvivio.basic.R
import java.io.File

/**
 * A row of the images picked for a support ticket (RaiseIssueActivity), shown under the form
 * before they are sent; picking again replaces the row through [setImages].
 */
class ImagePreviewFragment : Fragment() {

    private var files: List<File> = emptyList()
    private var imageRow: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        files = (arguments?.getSerializable(KEY_FILES) as? Array<File>)?.toList() ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        imageRow = view.findViewById(R.id.ll_image_preview)
        showImages()
        return view
    }

    override fun onDestroyView() {
        imageRow = null
        super.onDestroyView()
    }

    fun setImages(images: Array<File>) {
        files = images.toList()
        showImages()
    }

    private fun showImages() {
        val row = imageRow ?: return
        row.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.image_preview_size)
        val margin = resources.getDimensionPixelSize(R.dimen.image_preview_margin)
        files.forEach { file ->
            val imageView = ImageView(row.context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = margin }
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageURI(Uri.fromFile(file))
            }
            row.addView(imageView)
        }
    }

    companion object {
        private const val KEY_FILES = "files"
        private const val KEY_EDITABLE = "editable"

        fun newInstance(files: Array<File>, editable: Boolean): ImagePreviewFragment {
            return ImagePreviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_FILES, files)
                    putBoolean(KEY_EDITABLE, editable)
                }
            }
        }
    }
}
