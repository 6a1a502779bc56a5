/*
 * Binder for a view type with no data to show: bindViewHolder takes the usual binder arguments and
 * leaves the view holder unchanged.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.rosh_bot.model.Actions
import interactor.ActivityInteractorHost

object ViewHolderBinder {

    fun bindViewHolder(
        context: Context,
        viewHolder: RecyclerView.ViewHolder,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        // Nothing to bind for this view type
    }
}
