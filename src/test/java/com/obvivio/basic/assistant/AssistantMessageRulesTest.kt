package com.obvivio.basic.assistant

import app.assistant.AssistantMessage
import com.obvivio.basic.assistant.model.MessageUIModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a stored Ria message becomes the one the chat shows, and how its extras are read. */
class AssistantMessageRulesTest {

    private fun stored(extras: String?) = AssistantMessage(
        localId = "local-1", serverId = 42L, text = "Try oats for breakfast", fromUser = false,
        timeStamp = 1_700_000_000_000L, messageExtras = extras, speech = "Try oats",
        rating = 5, shouldShowRating = false, messageReplyFor = "q-1", actionResult = 2, messageType = "text",
    )

    @Test
    fun aStoredMessageKeepsItsFieldsAndParsedExtras() {
        val ui = MessageUIModel(stored("""{"response_mode":3,"followup_style":1,"extras":{"native_view":{"view_type":7}}}"""))
        assertEquals(42L, ui.serverId)
        assertEquals("local-1", ui.localId)
        assertEquals("Try oats for breakfast", ui.text)
        assertEquals(false, ui.fromUser)
        assertEquals(1_700_000_000_000L, ui.timeStamp)
        assertEquals("Try oats", ui.speech)
        assertEquals(5, ui.rating)
        assertEquals(false, ui.shouldShowRating)
        assertEquals("q-1", ui.messageReplyFor)
        assertEquals("text", ui.messageType)
        assertEquals(2, ui.actionResult)
        assertEquals(3, ui.messageExtras?.responseMode)
        assertEquals(1, ui.messageExtras?.followUpStyle)
        assertEquals(7, ui.messageExtras?.extras?.nativeView?.viewType)
    }

    @Test
    fun missingBlankOrBrokenExtrasReadAsNone() {
        assertNull(AssistantManager.parseMessageExtras(null))
        assertNull(AssistantManager.parseMessageExtras("  "))
        assertNull(AssistantManager.parseMessageExtras("{not json"))
        assertNull(MessageUIModel(stored("[1,2]")).messageExtras)
    }

    @Test
    fun aQuestionIsTheUsersAndDismissingLeavesEqualityAlone() {
        val question = MessageUIModel("How much protein today?", 10L)
        assertTrue(question.fromUser)
        val same = MessageUIModel("How much protein today?", 10L)
        same.dismissed = true
        assertEquals(question, same)
        same.isLoading = true
        assertNotEquals(question, same)
    }
}
