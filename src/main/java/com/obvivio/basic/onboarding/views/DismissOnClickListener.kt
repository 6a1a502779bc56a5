/*
 * Closes the dialog passed to the constructor whenever the clicked view fires, ignoring which view
 * it was.
 */
package com.obvivio.basic.onboarding.views

import android.app.Dialog
import android.view.View

/**
 * Used to dismiss the dialog
 *
 */
internal class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
