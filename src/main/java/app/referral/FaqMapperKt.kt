/*
 * Maps FaqDto to Faq; a null question list stays null, but a null title becomes empty.
 */
package app.referral

import app.invitefriends.Faq

fun FaqDto.toFaq() = Faq(
    questions = questions?.map { it.toQuestion() },
    title = title ?: ""
)
