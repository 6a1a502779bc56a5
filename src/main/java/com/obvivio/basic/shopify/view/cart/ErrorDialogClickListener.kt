/*
 * Error dialog button handler that does nothing beyond the dialog's own dismissal.
 */
package com.obvivio.basic.shopify.view.cart

import android.content.DialogInterface

object ErrorDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Do Nothing
    }
}
