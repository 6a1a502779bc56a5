/*
 * Holds the display state of a fast start or end screen: the texts, colours and progress value,
 * the start and end calendars with their formatted strings, the elapsed millis and an edit flag.
 * Many fields are var, so the screen state can be changed in place.
 */
package fasting

import androidx.compose.ui.graphics.Color
import java.util.Calendar

/**
 * All constructor properties, vars included, feed the generated equals and hashCode, so changing a
 * var changes both.
 */
data class FastStartEndUiModel(
  val title: String,
  var info: String,
  var progressVal: Float,
  var infoTextColor: Color,
  val progressColor: Color,
  val progressSecondaryColor: Color,
  val fastSummaryTitle: String,
  val fastTimeTitle: String,
  var fastSummaryTime: String,
  var diffInMillis: Long,
  val ctaText: String,
  val isStartFastFlow: Boolean,
  var fastStartTime: String?,
  var fastEndTime: String?,
  var fastStartCal: Calendar,
  var fastEndCal: Calendar?,
  val allowEdit: Boolean,
  var screenStateForClevertap: String
) {

  override fun toString(): String {
    return "IFStartEndUiModel(title=$title, info=$info, progressVal=$progressVal, infoTextColor=$infoTextColor, progressColor=$progressColor, progressSecondaryColor=$progressSecondaryColor, fastSummaryTitle=$fastSummaryTitle, fastTimeTitle=$fastTimeTitle, fastSummaryTime=$fastSummaryTime, diffInMillis=$diffInMillis, ctaText=$ctaText, isStartFastFlow=$isStartFastFlow, fastStartTime=$fastStartTime, fastEndTime=$fastEndTime, fastStartCal=$fastStartCal, fastEndCal=$fastEndCal, allowEdit=$allowEdit, screenStateForClevertap=$screenStateForClevertap)"
  }
}
