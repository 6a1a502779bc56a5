/*
 * Applies poll styles from a PollStyleProvider to five view bindings. Each public extension
 * forwards to a private apply function that sets text styles on named text views through
 * applyToTextView. It then returns the same binding so calls can be chained, for example
 * binding.bindTitleStyle(style). Only the option binding also sets an image.
 */
package chat.audio

import app.ui.binding6.FrameTextBinding
import app.ui.binding6.LabelOverlayBinding
import app.ui.binding6.LinearTextBinding
import app.ui.binding6.TextOverlayBinding
import app.ui.binding6.UserInfoBinding
import pollstyle.PollStyleProvider
import ui.font.applyToTextView

fun UserInfoBinding.bindOptionStyle(style: PollStyleProvider): UserInfoBinding {
    return applyOptionStyle(this, style)
}

fun FrameTextBinding.bindPollCloseStyle(style: PollStyleProvider): FrameTextBinding {
    return applyPollCloseStyle(this, style)
}

fun LinearTextBinding.bindTitleStyle(style: PollStyleProvider): LinearTextBinding {
    return applyTitleStyle(this, style)
}

fun TextOverlayBinding.bindPollResultsStyle(style: PollStyleProvider): TextOverlayBinding {
    return applyPollResultsStyle(this, style)
}

fun LabelOverlayBinding.bindShowAllOptionsStyle(style: PollStyleProvider): LabelOverlayBinding {
    return applyShowAllOptionsStyle(this, style)
}

private fun applyOptionStyle(binding: UserInfoBinding, style: PollStyleProvider): UserInfoBinding {
    with(binding) {
        val optionIconDrawable = style.optionIcon()
        // Copies the drawable through its constant state so this icon gets its own instance, and
        // changes to one view's drawable do not reach the provider's or other views' copies; when
        // constantState is null, the icon is set to null and shows nothing.
        icon.setImageDrawable(optionIconDrawable.constantState?.newDrawable())
        // The option text and the vote count take separate styles from the provider.
        option.applyToTextView(style.optionTextStyle())
        votes.applyToTextView(style.votesTextStyle())
    }
    return binding
}

private fun applyPollCloseStyle(
    binding: FrameTextBinding,
    style: PollStyleProvider
): FrameTextBinding {
    with(binding) {
        pollClose.applyToTextView(style.pollCloseStyle())
    }
    return binding
}

private fun applyTitleStyle(binding: LinearTextBinding, style: PollStyleProvider): LinearTextBinding {
    with(binding) {
        title.applyToTextView(style.titleStyle())
        subtitle.applyToTextView(style.subtitleStyle())
    }
    return binding
}

private fun applyPollResultsStyle(
    binding: TextOverlayBinding,
    style: PollStyleProvider
): TextOverlayBinding {
    with(binding) {
        pollResults.applyToTextView(style.pollResultsStyle())
    }

    return binding
}

private fun applyShowAllOptionsStyle(
    binding: LabelOverlayBinding,
    style: PollStyleProvider
): LabelOverlayBinding {
    with(binding) {
        pollShowAllOptions.applyToTextView(style.showAllOptionsStyle())
    }

    return binding
}
