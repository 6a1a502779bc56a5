/*
 * Shows a full-height, non-dismissable-by-swipe bottom sheet that presents an access-granted
 * message: title, subtitle, button text, an animation and either a GIF or a static image. All
 * content comes from one parcelable. newInstance stores it under "data", and the overridden
 * setArguments reads it back at once, so the field is filled before onViewCreated binds the views.
 * The button and the dialog's own dismissal both notify the listener registered through
 * setDismissListener.
 */
package com.obvivio.basic.onboarding.views

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.LottieButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.model.DraraRoPermissionUIInfo
import viewutils.TextUtils2

class DraraRoPermissionBottomSheet : BaseBindingBottomSheetFragment<LottieButtonBinding>() {

    /**
     * This is taken from the dialog in onViewCreated and stays null if the dialog is not a
     * BottomSheetDialog.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * It is set only in setArguments. Without arguments or a "data" entry it stays null, and all
     * three texts bind as empty strings.
     */
    private var accessGrantedInfo: DraraRoPermissionUIInfo.AccessGrantedUIInfo? = null

    private var dismissListener: DismissListener? = null

    /**
     * dismissListener is read when a click happens, so a listener set after bindContent still
     * receives button taps.
     */
    private val dismissCallback = object: DismissListener {
        override fun onDismiss() {
            dismissListener?.onDismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LottieButtonBinding {
        return LottieButtonBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme2_BottomSheetDialog)
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    /**
     * This runs on every dismissal path. The button tap notifies the listener separately and does
     * not itself dismiss the sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()

        (dialog as? BottomSheetDialog)?.behavior?.let {
            bottomSheetBehavior = it
            // The sheet can be neither dragged nor hidden, so swiping down cannot close it, and it
            // opens fully expanded.
            it.isDraggable = false
            it.isHideable = false
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        accessGrantedInfo = args?.run {
            // On API 33 and above the typed overload is used; older versions use the untyped
            // generic call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("data", DraraRoPermissionUIInfo.AccessGrantedUIInfo::class.java)
            } else {
                getParcelable<DraraRoPermissionUIInfo.AccessGrantedUIInfo>("data")
            }
        }
    }

    private fun bindContent() {
        val windowHeight = resources.displayMetrics.heightPixels
        // The details layout takes 95% of the screen height; for example, a 2000 px display gives
        // 1900 px.
        binding.detailsLayout.layoutParams.height = (windowHeight * 0.95).toInt()
        binding.value.text = accessGrantedInfo?.title ?: ""
        binding.label.text = accessGrantedInfo?.subtitle ?: ""
        binding.button.text = accessGrantedInfo?.ctaText ?: ""
        binding.animation.playAnimation()
        // The ratio is applied only when it is non-blank. The string goes straight into
        // ConstraintLayout's dimensionRatio.
        accessGrantedInfo?.aspectRatio?.let {
            if (it.isNotBlank()) {
                setImageAspectRatio(binding.ivGranted, it)
            }
        }
        val url = accessGrantedInfo?.gifUrl
        // A non-empty GIF URL takes priority. Otherwise the static image URL loads, with a
        // placeholder.
        if (TextUtils2.isNotEmpty(url)) {
            ImageLoader2.loadGifImage(context, url, binding.ivGranted, 0)
        } else {
            ImageLoader2.loadImage(context, accessGrantedInfo?.imageUrl, binding.ivGranted, R.drawable.placeholder)
        }
        binding.button.setOnClickListener {
            // The tap only notifies the listener; closing the sheet is left to that listener.
            dismissCallback.onDismiss()
        }
    }

    /**
     * The cast requires ivGranted's layout params to be ConstraintLayout.LayoutParams; any other
     * params type throws ClassCastException.
     */
    private fun setImageAspectRatio(image: ImageView, aspectRatio: String) {
        (image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = aspectRatio
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * The data is stored under "data", the same key that setArguments reads back.
         */
        fun newInstance(data: DraraRoPermissionUIInfo.AccessGrantedUIInfo): DraraRoPermissionBottomSheet {
            return DraraRoPermissionBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                }
            }
        }
    }
}
