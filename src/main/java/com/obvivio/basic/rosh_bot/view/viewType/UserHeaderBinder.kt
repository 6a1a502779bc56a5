/*
 * Binds a header row by tinting the frame's background with the accent colour, showing the Actions
 * title parsed as HTML, and setting the user image through ZaldaDexRepository2.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import app.binding3.RoundedImageItemBinding5 as RoundedImageItemBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.UIUtils
import interactor.ActivityInteractorHost

object UserHeaderBinder {

    fun bindHeader(
        context: Context,
        binding: RoundedImageItemBinding,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        // The current background is passed in and the filtered result is assigned back, so the
        // tint applies to whatever background the layout set.
        binding.frameContainer.background = UIUtils.getDrawableWithColorFilterForRes(
            context,
            binding.frameContainer.background,
            R.color.accentColor
        )

        binding.labelText.text = HtmlUtils.fromHtml(actions.title)
        // let with a function reference simply calls setUserImage with roundedImage.
        binding.roundedImage.let(ZaldaDexRepository2::setUserImage)
    }
}
