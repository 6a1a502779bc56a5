/*
 * Wraps an ImageViewerView, configured from an ImageCarousel, in an AlertDialog. The constructor
 * sets up the viewer first, then builds the dialog with a theme chosen by showDots and installs
 * its key, show and dismiss listeners. show stores the animate flag before showing, so the show
 * listener can pass that flag to the viewer. The viewer's dismiss callback closes the dialog.
 */
package app.imageviewer

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import app.gallery.ImageCarousel
import app.imageviewer.style.ViewerStyle
import io.getstream.photoview.dialog.viewer.view.ImageViewerView

/**
 * Builds an [AlertDialog] around [ImageViewerView].
 */
internal class ImageViewerDialog<T>(context: Context, private val builderData: ImageCarousel<T>) {

    private val viewer: ImageViewerView<T> = ImageViewerView(context)
    private val dialog: AlertDialog
    /**
     * Defaults to true. show overwrites it before dialog.show(), so onShow sees the value passed
     * to the latest show call.
     */
    private var animating = true

    init {
        // Runs before the builder, so the viewer already has its images and callbacks when it
        // becomes the dialog's view.
        configureViewer()

        dialog = AlertDialog.Builder(context, themeResId())
                .setView(viewer)
                .setOnKeyListener { _, keyCode, keyEvent -> handleKeyEvent(keyCode, keyEvent) }
                .create()

        dialog.setOnShowListener { onShow() }
        dialog.setOnDismissListener { onDismiss() }
    }

    private fun onShow() {
        viewer.N(builderData.imageView, animating)
    }

    private fun onDismiss() {
        builderData.indicatorInfo
    }

    private fun themeResId() = when (builderData.showDots) {
        true -> ViewerStyle.dotsTheme
        else -> ViewerStyle.defaultTheme
    }

    private fun handleKeyEvent(keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Acts only when an uncanceled back press is released; the key-down event and all other
        // keys return false and fall through to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && !keyEvent.isCanceled) {
            if (viewer.M()) {
                viewer.Q()
            } else {
                viewer.t()
            }
            // Returning true consumes the back press, so the dialog's default back handling does
            // not dismiss it; closing is left to the viewer, whose onDismiss callback calls
            // dismissDialog.
            return true
        }
        return false
    }

    private fun configureViewer() {
        viewer.isZoomingAllowed = builderData.showArrows
        viewer.isSwipeToDismissAllowed = builderData.autoScroll
        viewer.containerPadding = builderData.dotColors
        viewer.imagesMargin = builderData.pageCount
        viewer.overlayView = builderData.view
        viewer.setBackgroundColor(builderData.backgroundColor)

        viewer.R(builderData.images, builderData.currentIndex, builderData.imageLoader)

        viewer.onPageChange = { onPageChanged(it) }
        // Lets the viewer close the dialog, and that dismissal then fires the dismiss listener set
        // in init.
        viewer.onDismiss = { dismissDialog() }
    }

    private fun onPageChanged(index: Int) {
        builderData.progressInfo
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }

    internal fun show(animate: Boolean) {
        this.animating = animate
        dialog.show()
    }
}
