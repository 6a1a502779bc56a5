/*
 * BaseEvent subclass with a private question type and a success flag defaulting false.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class QuestionAnsweredEvent(private val questionType: Int, val successful: Boolean = false) : BaseEvent()
