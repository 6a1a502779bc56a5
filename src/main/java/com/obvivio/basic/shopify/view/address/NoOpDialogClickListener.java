/*
 * A shared listener that does nothing, used for the delete confirmation's No button so the dialog
 * just closes.
 */
package com.obvivio.basic.shopify.view.address;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
