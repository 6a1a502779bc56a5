/*
 * Gson model of prompts and question text; prompts defaults to an empty list.
 */
package app.coach

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.Prompt

data class RiaData(
  @SerializedName("prompts")
  val prompts: List<Prompt> = listOf(),
  @SerializedName("question_text")
  val questionText: String? = null
)
