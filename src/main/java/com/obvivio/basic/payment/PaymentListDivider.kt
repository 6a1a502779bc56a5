package com.obvivio.basic.payment

import android.app.Activity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A thin line between the rows of a payment screen's vertical list (the PayU bank lists). */
internal fun Activity.addDividerDecoration(recyclerView: RecyclerView) {
    recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
}
