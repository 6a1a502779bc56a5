/*
 * PdfViewerActivity shows a local PDF one page at a time as a bitmap in a zoomable image view,
 * with previous and next buttons. The renderer and current page are opened in onCreate, closed in
 * onStop and reopened in onRestart. The page index survives recreation through the saved instance
 * state. All rendering errors are logged rather than thrown.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import app.binding3.ImageViewerButtonsBinding
import viewutils.EdgeToEdgeUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.ObvivioUtils
import java.io.File
import java.io.IOException

class PdfViewerActivity() : BindingActivity<ImageViewerButtonsBinding>() {
	private var pdfRenderer: PdfRenderer? = null
	private var currentPage: PdfRenderer.Page? = null
	private var pageIndex = 0
	private var filePath: String? = null

	override fun inflateBinding(): ImageViewerButtonsBinding {
		return ImageViewerButtonsBinding.inflate(layoutInflater)
	}

	override fun extractArguments(arguments: Bundle) {
		filePath = arguments.getString("file_path")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		EdgeToEdgeUtils.setSecureFlag(this, true)
		if (filePath.isNullOrEmpty()) {
			ObvivioUtils.showErrorToast()
			finish()
			return
		}
		val ab = supportActionBar
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true)
			ab.setDisplayShowHomeEnabled(true)
		}
		binding.buttonTwo.setOnClickListener { goToPreviousPage(this@PdfViewerActivity, it) }
		binding.buttonOne.setOnClickListener { goToNextPage(this@PdfViewerActivity, it) }
		binding.scaleImageView.maxScale = 4f

		// If there is a savedInstanceState (screen orientations, etc.), we restore the page index.
		pageIndex = savedInstanceState?.getInt("com.obvivio.basic.CURRENT_PDF_PAGE_INDEX_KEY", 0) ?: 0

		try {
			filePath?.let { openPdf(this, it) }
			showPage(pageIndex)
		} catch (e: Throwable) {
			CrashReporter.logException(e)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		} else {
			return super.onOptionsItemSelected(item)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The index is saved only while a page is open, so restoring otherwise falls back to page
		// 0.
		currentPage?.let { outState.putInt("com.obvivio.basic.CURRENT_PDF_PAGE_INDEX_KEY", it.index) }
		super.onSaveInstanceState(outState)
	}

	override fun onRestart() {
		super.onRestart()
		try {
			// onStop closed both resources, so this reads the last page index before reopening the
			// file at that page.
			currentPage?.let { pageIndex = it.index }
			filePath?.let { openPdf(this, it) }
			showPage(pageIndex)
		} catch (e: Throwable) {
			CrashReporter.logException(e)
		}
	}

	override fun onStop() {
		try {
			closePdfResources()
		} catch (e: Throwable) {
			CrashReporter.logException(e)
		}
		super.onStop()
	}

	@Throws(IOException::class)
	private fun closePdfResources() {
		// The page is closed before the renderer that owns it.
		currentPage?.close()
		pdfRenderer?.close()
	}

	private fun showPage(index: Int) {
		try {
			pdfRenderer?.let { renderer ->
				if (index < 0 || index >= renderer.pageCount) {
					return
				}

				// PdfRenderer allows only one open page at a time, so the previous page must be
				// closed before another is opened.
				currentPage?.close()
				currentPage = pdfRenderer?.openPage(index)
				currentPage?.let { page ->
					CrashReporter.logInfo("Pdf page size :${page.width}x${page.height}")
					// PDF sizes are in points (1/72 inch), scaled to device pixels; e.g. a 612x792
					// page at 420 dpi gives a 3570x4620 bitmap.
					val bitmap = Bitmap.createBitmap(
						resources.displayMetrics.densityDpi * page.width / 72,
						resources.displayMetrics.densityDpi * page.height / 72,
						Bitmap.Config.ARGB_8888
					)
					page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
					binding.scaleImageView.setImage(ImageSource.bitmap(bitmap))
					// The previous button is disabled on page 0, and the next button is disabled
					// on the last page.
					binding.buttonTwo.isEnabled = index != 0
					binding.buttonOne.isEnabled = index + 1 < renderer.pageCount
				}
			}
		} catch (e: Throwable) {
			CrashReporter.logException(e)
		}
	}

	@Throws(IOException::class)
	private fun openPdf(context: Context?, documentPath: String) {
		context ?: return
		val file = File(documentPath)
		// If the renderer constructor fails, the descriptor is closed here and the error rethrown.
		// Once the renderer is built it owns the descriptor.
		val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
		pdfRenderer = try {
			PdfRenderer(fd)
		} catch (e: Throwable) {
			fd.close()
			throw e
		}
		try {
			// This page is closed again and replaced by showPage; a failure here is only logged so
			// that the title is still set.
			currentPage = pdfRenderer?.openPage(pageIndex)
		} catch ( e : Throwable) {
			CrashReporter.logException(e)
		}

		title = file.name
	}

	/**
	 * Goes to the previous PDF page in the rendered file.
	 */
	private fun goToPreviousPage(activity: PdfViewerActivity, view: View) {
		currentPage?.let {
			showPage(it.index - 1)
		}
	}

	/**
	 * Goes to the next PDF page in the rendered file.
	 */
	private fun goToNextPage(activity: PdfViewerActivity, view: View) {
		currentPage?.let {
			showPage(it.index + 1)
		}
	}

	companion object {
		@JvmStatic
		fun startPdfViewer(context: Context, documentFilePath: String?) {
			val intent = Intent(context, PdfViewerActivity::class.java)
			intent.putExtra(
				"file_path",
				documentFilePath
			)
			context.startActivity(intent)
		}
	}

}
