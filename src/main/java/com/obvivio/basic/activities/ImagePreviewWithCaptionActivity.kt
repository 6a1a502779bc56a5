/*
 * Shows a large preview of the first of a set of image files next to a caption field and hands the
 * caption back to the caller together with the same files. createIntent puts the file array in the
 * extras, and extractArguments reads it back into imageFiles, the state that onCreate and the done
 * listener share. onCreate sets up the toolbar, loads the preview and places a thumbnails fragment
 * for all the files. The activity ends with RESULT_OK and the caption through the done listener,
 * or with RESULT_CANCELED through the Up button.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.fragments.ImageThumbnailsFragment
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.SearchBarBinding
import java.io.File
import java.util.Arrays

class ImagePreviewWithCaptionActivity : BindingActivity<SearchBarBinding>() {

    companion object {
        /**
         * The same key is used for the incoming extra and for the result intent, so the caller
         * reads the returned files under the name it sent them.
         */
        private const val EXTRA_FILE_LIST = "file_list"

        fun createIntent(context: Context, fileList: Array<File>): Intent =
            Intent(context, ImagePreviewWithCaptionActivity::class.java).apply {
                putExtra(EXTRA_FILE_LIST, fileList)
            }
    }

    private var imageFiles: Array<File> = emptyArray()

    /**
     * This listener is only attached in onCreate when at least one file exists. The result carries
     * the typed text under "caption" and the unchanged imageFiles array.
     */
    private val doneClickListener = View.OnClickListener {
        ViewUtils2.hideKeyboard(binding.searchInput)
        val intent = Intent()
        intent.putExtra("caption", binding.searchInput.text.toString())
        intent.putExtra(EXTRA_FILE_LIST, imageFiles)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun inflateBinding(): SearchBarBinding =
        SearchBarBinding.inflate(layoutInflater)

    fun loadPreviewImage(uri: String?) {
        ImageLoader2.loadImageToFitCenter(
                this@ImagePreviewWithCaptionActivity,
                uri,
                binding.iconImage,
                R.drawable.img_error
        )
    }


    /**
     * Any failure, such as an element that is not a File, is logged and yields an empty array,
     * which onCreate treats as no selection.
     */
    override fun extractArguments(bundle: Bundle) {
        imageFiles = try {
            val files = bundle.getSerializable(EXTRA_FILE_LIST) as? Array<*>
            // Copied into a typed array; fails if an element is not a File
            files?.let { Arrays.copyOf(it, it.size, Array<File>::class.java) } ?: emptyArray()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            emptyArray()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        // Pushes the toolbar down by the top system inset and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            (v.layoutParams as ConstraintLayout.LayoutParams).topMargin = insets.systemWindowInsetTop
            insets
        }

        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // With no files, a toast is shown and setup stops here, so the done button gets no
        // listener and no thumbnails are placed, but the screen stays open.
        if (imageFiles.isEmpty()) {
            ObvivioUtils.showToast(getString(R.string.select_image))
            return
        }


        binding.clearButton.setOnClickListener(doneClickListener)
        // Only the first file is previewed. For example, with three files, imageFiles[0] goes to
        // iconImage while all three go to the thumbnails fragment.
        val previewImage: File? = imageFiles[0]
        loadPreviewImage(previewImage?.absolutePath)
        FragmentUtils.replaceFragmentWithTag(
                supportFragmentManager,
                ImageThumbnailsFragment.newInstance(imageFiles, true),
                binding.frameContainer.id,
                ImageThumbnailsFragment::class.java.name
        )

    }

    /**
     * Up ends with RESULT_CANCELED, so the caller gets no caption or files. The call still falls
     * through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
