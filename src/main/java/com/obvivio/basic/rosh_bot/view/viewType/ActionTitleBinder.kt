/*
 * Sets the title view of a two-text binding from an action's title, rendering that title as HTML;
 * the binding's other views are left untouched.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import app.binding3.TwoTextBinding8
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.rosh_bot.model.Actions
import interactor.ActivityInteractorHost.ActivityViewInteractor

object ActionTitleBinder {

    fun bindTitle(context: Context,
                  binding: TwoTextBinding8,
                  actions: Actions,
                  activityViewInteractor: ActivityViewInteractor){
        binding.titleText.text = HtmlUtils.fromHtml(actions.title)
    }
}
