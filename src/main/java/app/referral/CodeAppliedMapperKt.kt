/*
 * Copies CodeApplied into the invitefriends type of the same name, with nulls becoming empty text.
 * The arguments are positional, so their order must follow the target constructor's parameter
 * order.
 */
package app.referral

fun CodeApplied.toCodeApplied() = app.invitefriends.CodeApplied(
    ctaDeeplink.orEmpty(),
    ctaIconUrl.orEmpty(),
    ctaTitle.orEmpty(),
    description.orEmpty(),
    subtitle.orEmpty(),
    title.orEmpty()
)
