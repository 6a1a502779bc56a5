package chat.rules

import app.chat.errors.ChannelErrorHandler
import app.chat.errors.applyChannelErrorHandlers
import chat.error.isBadRequest
import chat.error.isValidationError
import common.error.ResultError
import io.getstream.chat.android.client.errors.ChatErrorCode
import io.getstream.chat.android.models.Channel
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.result.call.CoroutineCall
import io.getstream.result.call.ReturnOnErrorCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** How chat errors are told apart and how the channel error handlers wrap a failing call. */
class ChatErrorRulesTest {

    private val scope = CoroutineScope(Dispatchers.Unconfined)

    private fun failing(message: String): Call<Channel> = CoroutineCall(scope) { Result.Failure(ResultError.GenericError(message)) }

    private fun handler(name: String, seen: MutableList<String>) = object : ChannelErrorHandler {
        override fun onChannelError(
            originalCall: Call<Channel>, channelType: String, channelId: String,
            memberIds: List<String>, extraData: Map<String, Any>,
        ): ReturnOnErrorCall<Channel> = ReturnOnErrorCall(originalCall, scope) { error ->
            seen.add(name + ":" + error.message)
            Result.Failure(ResultError.GenericError(name))
        }
    }

    @Test
    fun handlersWrapInListOrderSoTheLastRunsOutermost() {
        val seen = mutableListOf<String>()
        val call = failing("server").applyChannelErrorHandlers(
            listOf(handler("first", seen), handler("second", seen)), "messaging", "c1", listOf("me"), emptyMap(),
        )
        val result = call.execute() as Result.Failure
        assertEquals(listOf("first:server", "second:first"), seen)
        assertEquals("second", result.value.message)
    }

    @Test
    fun withoutHandlersTheCallIsReturnedAsItIs() {
        val call = failing("x")
        assertSame(call, call.applyChannelErrorHandlers(emptyList(), "messaging", "c1", emptyList(), emptyMap()))
    }

    @Test
    fun aHandlerCanRecoverAFailedCall() {
        val recovered = Channel(id = "c1", type = "messaging")
        val recovering = object : ChannelErrorHandler {
            override fun onChannelError(
                originalCall: Call<Channel>, channelType: String, channelId: String,
                memberIds: List<String>, extraData: Map<String, Any>,
            ) = ReturnOnErrorCall(originalCall, scope) { Result.Success(recovered) }
        }
        val result = failing("offline").applyChannelErrorHandlers(listOf(recovering), "messaging", "c1", emptyList(), emptyMap()).execute()
        assertEquals(recovered, (result as Result.Success).value)
    }

    @Test
    fun badRequestAndValidationErrorsAreReadFromTheirCodes() {
        val validation = ResultError.NetworkError("bad", serverErrorCode = ChatErrorCode.VALIDATION_ERROR.code, statusCode = 400)
        assertTrue(validation.isBadRequest)
        assertTrue(validation.isValidationError)
        val other = ResultError.NetworkError("busy", serverErrorCode = ChatErrorCode.TOO_MANY_REQUESTS.code, statusCode = 429)
        assertFalse(other.isBadRequest)
        assertFalse(other.isValidationError)
    }
}
