/*
 * Fetches a coach call summary by id and turns it into display data held in Compose state.
 * loadCallSummary starts a coroutine on the IO dispatcher and sets Loading. It then calls the
 * repository and maps the response, which builds a localized date title and drops empty sections.
 * Finally it publishes Success, or Error when no section is left. Any exception is logged and
 * becomes an Error carrying a message taken from it.
 */
package com.obvivio.basic.unified_coach_chat.us_coach_tab.call_summary

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coach3.USCoachCallSummaryResponse as UsCoachCallSummaryResponse
import app.zenvelor.CallSummarySection
import app.zenvelor.TimeZoneOffsetParser
import app.zenvelor.USCoachCallSummaryUIData
import expert.appointment.repository.BookingApi
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class USCoachCallSummaryViewModel(private val repo: BookingApi) : ViewModel() {

    private val resources = BaseApplication.AppComponentHolder.getInstance()
    private val locale = Locale.getDefault()

    /**
     * The display format uses the device's default time zone, so the parsed instant is shown as
     * local time.
     */
    private val displayDateFormat =
        SimpleDateFormat("MMM d, h:mm a", locale).apply { timeZone = TimeZone.getDefault() }

    /**
     * The trailing Z pattern reads a numeric offset such as +0000, which is why
     * normalizeDateString rewrites inputs before they are parsed.
     */
    private val apiDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)

    private val mutableUiState =
        mutableStateOf<CallSummaryUiState>(CallSummaryUiState.Loading)
    val uiState: State<CallSummaryUiState> = mutableUiState

    private fun formatCallDate(startDate: String?): String? {
        if (startDate.isNullOrBlank()) return null
        return try {
            // Both formatters are shared across calls made on IO threads, so parsing and
            // formatting run together under one lock.
            val formattedDate = synchronized(apiDateFormat) {
                // A null parse result returns null from formatCallDate itself, not just from the
                // lock block, so the caller uses fallbackTitle.
                val parsedDate = apiDateFormat.parse(normalizeDateString(startDate)) ?: return null
                displayDateFormat.format(parsedDate)
            }
            resources.getString(R.string.callSummaryDateTitle, formattedDate)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    // Rewrites the time zone suffix into the form that apiDateFormat can parse.
    private fun normalizeDateString(startDate: String): String =
        when {
            // For example, "…T10:30:00Z" becomes "…T10:30:00+0000", which the Z pattern accepts.
            startDate.contains("Z") -> startDate.removeSuffix("Z") + "+0000"
            else -> {
                val matcher = TimeZoneOffsetParser.getOffsetPattern().matcher(startDate)
                // Only the first match is rewritten, to its first three groups joined together.
                // Without a match the string is passed on as it is, and if parsing it then fails
                // the title is null.
                if (matcher.find()) matcher.replaceFirst("$1$2$3") else startDate
            }
        }

    private fun mapCallSummaryResponse(
        apiResponse: UsCoachCallSummaryResponse,
        callSummaryId: Long,
        fallbackTitle: String
    ): USCoachCallSummaryUIData =
        USCoachCallSummaryUIData(
            id = callSummaryId,
            title = formatCallDate(apiResponse.startDate) ?: fallbackTitle,
            sections = apiResponse.details
                ?.filterNotNull()?.mapNotNull { d ->
                    val points = d.info
                        ?.filterNotNull()?.filterNot { it.isBlank() }
                        ?.toImmutableList()
                        ?: persistentListOf()
                    // A section is dropped only when it has neither a title nor any non-blank
                    // point, so a title alone or points alone are kept.
                    if (d.title.isNullOrBlank() && points.isEmpty()) null
                    else CallSummarySection(
                        iconUrl = d.iconUrl.orEmpty(),
                        title = d.title.orEmpty(),
                        points = points
                    )
                }
                ?.toImmutableList()
                ?: persistentListOf()
        )

    fun loadCallSummary(callSummaryId: Long, fallbackTitle: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is set again on every call, so a reload replaces whatever result was
                // shown before.
                mutableUiState.value = CallSummaryUiState.Loading
                val summary = mapCallSummaryResponse(
                    apiResponse = repo.getCallSummary(callSummaryId),
                    callSummaryId = callSummaryId,
                    fallbackTitle = fallbackTitle
                )
                // A response with no usable sections is reported and shown as an error rather than
                // an empty success.
                mutableUiState.value = if (summary.sections.isNotEmpty()) {
                    CallSummaryUiState.Success(summary)
                } else {
                    CrashReporter.logException(Exception("Empty call summary data"))
                    CallSummaryUiState.Error(
                        resources.getString(R.string.callSummaryEmptyError)
                    )
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                mutableUiState.value =
                    CallSummaryUiState.Error(ApiErrorUtils.getErrorMessage(e))
            }
        }
    }

    /**
     * Exactly one of these states is exposed through uiState at a time, starting with Loading.
     */
    sealed interface CallSummaryUiState {
        data object Loading : CallSummaryUiState
        data class Success(val data: USCoachCallSummaryUIData) : CallSummaryUiState
        data class Error(val message: String) : CallSummaryUiState
    }
}
