/*
 * Wraps a list of answers under the JSON key data.
 */
package com.obvivio.questionnaire_data.models

import com.google.gson.annotations.SerializedName

class AnswersRequest(@SerializedName("data") val answers: List<Answer>)
