/*
 * Copies a Benefit payload into app.invitefriends.Benefit, with each null becoming empty text. The
 * target is written in full because app.referral.Benefit has the same simple name.
 */
package app.referral

fun Benefit.toBenefit() = app.invitefriends.Benefit(
    description.orEmpty(),
    iconUrl.orEmpty(),
    title.orEmpty()
)
