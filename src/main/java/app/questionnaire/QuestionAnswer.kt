/*
 * Event carrying a question, the option picked for it and its page position.
 */
package app.questionnaire

import com.obvivio.base.events.BaseEvent
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question

class QuestionAnswer(val question: Question, val selectedOption: Option, val questionNumber: Int) : BaseEvent()
