/*
 * Sets the card's primary text line to the Actions title, parsed as HTML.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import app.layout.binding.TwoTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.rosh_bot.model.Actions

object TitleBinder {

    fun bindTitle(context: Context, binding: TwoTextBinding, actions: Actions) {
        binding.primaryLineText.text = HtmlUtils.fromHtml(actions.title)
    }
}
