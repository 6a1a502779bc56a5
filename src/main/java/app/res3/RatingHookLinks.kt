package app.res3

/**
 * Builds the Rating Hook deep link for the given [questionType].
 */
fun buildRatingHookLink(questionType: Int): String =
  "hmein://activity/RatingHook?question_type=$questionType"
