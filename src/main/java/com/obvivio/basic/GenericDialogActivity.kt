package com.obvivio.basic

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.utils.UrlUtils

/**
 * Generic Dialog Activity - Lightweight deeplink-launchable dialog
 * 
 * Parameters:
 * - title (optional): Dialog title, defaults to ""
 * - message (optional): Dialog message body, defaults to ""
 * - cta_text (optional): Positive button text, defaults to ""
 * - cta (optional): Deeplink to navigate to when CTA clicked, defaults to ""
 * - cancellable (optional): Whether dialog can be cancelled, defaults to false
 */
class GenericDialogActivity : BasePermissionActivity() {
    
    private var title: String = ""
    private var message: String = ""
    private var ctaText: String = ""
    private var ctaUrl: String = ""
    private var cancellable: Boolean = false
    
    /**
     * Layout id 0 gives this activity no content view of its own; the AlertDialog is its only UI.
     */
    override fun getDefaultLayout(): Int = 0
    
    override fun extractArguments(arguments: Bundle) {
        title = arguments.getString("title", "")
        message = arguments.getString("message", "")
        ctaText = arguments.getString("cta_text", "")
        ctaUrl = arguments.getString("cta", "")
        // Defaults to false, so without the flag the dialog closes only through its buttons.
        cancellable = DeepLinkUtils.getBooleanFromDeepLink(arguments, "cancellable", false)
        
        // The dialog is shown as soon as the arguments are read.
        showDialog()
    }
    
    private fun showDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancellable)
            .setPositiveButton(ctaText) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before navigating to the cta deeplink.
                UrlUtils.openStackedActivitiesOrWebView(this, ctaUrl, null)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        
        val dialog = dialogBuilder.create()
        // The dialog is registered with the base activity's dismisser so it is tracked beyond this
        // method.
        addToDialogDismisser(dialog)
        dialog.show()
    }

    companion object
}
