/*
 * Builds a titled dialog listing the items; setItems dismisses it on a tap and passes the tapped
 * index to the listener as "which".
 */
package com.obvivio.base.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

fun createSingleChoiceDialog(context: Context, title: String, itemsArray: Array<CharSequence>,
                    singleChoiceOnClickListener: DialogInterface.OnClickListener): Dialog {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(title)
    builder.setItems(itemsArray, singleChoiceOnClickListener)
    return builder.create()
}
