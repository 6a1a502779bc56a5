/*
 * Shows a remote image full-screen in an AlertDialog with a close button. The view is inflated
 * without a parent and sized to the display in pixels. The image is loaded with rounded corners
 * and a placeholder before the dialog is built. After show, the window is stretched to match
 * parent.
 */
package app.glucose.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.ImageButtonBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageUtils

@Suppress("FunctionName")
object CgmPhotoViewer {

    fun showImageDialog(context: Context, imageUrl: String) {
        // Declared before the dialog exists so the close-button lambda can capture it. It is
        // assigned before show, so a click always finds it set.
        var dialog: AlertDialog? = null
        val dialogBuilder = AlertDialog.Builder(context)
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = ImageButtonBinding.inflate(layoutInflater, null, false)

        // With a null parent the root has no layout params of its own, so params sized to the
        // screen are set here.
        val layoutParams = ConstraintLayout.LayoutParams(
            context.resources.displayMetrics.widthPixels,
            context.resources.displayMetrics.heightPixels
        )
        dialogView.root.layoutParams = layoutParams

        val image = dialogView.imageView
        val closeButton = dialogView.imageButton
        ImageUtils.loadRoundedCornerImage(
            context,
            imageUrl,
            image,
            R.drawable.placeholderImage,
            context.resources.getDimensionPixelSize(R.dimen.cornerRadius)
        )
        // The image's existing params are changed in place. The view is not attached yet, so the
        // new size applies at its first layout.
        var params = image.layoutParams
        params.width = context.resources.displayMetrics.widthPixels
        params.height = context.resources.displayMetrics.heightPixels

        closeButton.setOnClickListener {
            dialog?.dismiss()
        }
        dialogBuilder.setView(dialogView.root)
        dialog = dialogBuilder.create()
        dialog.show()
        // The window size is set only after show, with a null-safe call in case there is no
        // window.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
