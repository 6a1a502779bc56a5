/*
 * Helpers shared by the progress views and the share screen. setupIcon colours a progress view's
 * icon and ring with one resource colour. setUserProgressText builds a styled headline from the
 * profile name and a date. shouldShowShareDialog decides whether the share popup may appear, based
 * on InAppSharePreference flags and dates. JvmName exposes these to Java as static methods of a
 * ShareUiHelper class.
 */
@file:JvmName("ShareUiHelper")

package uh

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.lzyzsd.circleprogress.DonutProgress
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as DateFormatUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.Profile

/**
 * The same colour goes to the ring's finished stroke and to the icon; SRC_ATOP keeps the icon's
 * shape and alpha and replaces its colour.
 */
fun setupIcon(context: Context, imageView: ImageView, donutProgress: DonutProgress, icon: Int, color: Int) {
    imageView.setImageDrawable(ContextCompat.getDrawable(context, icon))
    donutProgress.finishedStrokeColor = ContextCompat.getColor(context, color)
    imageView.setColorFilter(
        ContextCompat.getColor(context, color),
        PorterDuff.Mode.SRC_ATOP
    )
}

fun setUserProgressText(context: Context, profile: Profile, userProgressText: TextView) {
    val spannableStringBuilder = SpannableStringBuilder()

    spannableStringBuilder.append(
        context.getString(
            R.string.user_progress_in_in_app_sharing,
            profile.displayName
        )
    )
    // All three spans cover only the name line, from 0 to its current length.
    // SPAN_EXCLUSIVE_EXCLUSIVE spans do not grow when text is appended at their end, so the later
    // text keeps the default style.
    spannableStringBuilder.setSpan(
        TypefaceSpan("sans-serif-medium"),
        0,
        spannableStringBuilder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val color = ContextCompat.getColor(context, R.color.primary2)
    spannableStringBuilder.setSpan(
        ForegroundColorSpan(color),
        0,
        spannableStringBuilder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableStringBuilder.setSpan(
        RelativeSizeSpan(1.4f),
        0,
        spannableStringBuilder.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    spannableStringBuilder.append(context.getString(R.string.has_accomplished))
    val spannableString = SpannableString(
        context.getString(
            R.string.yesterday_progress_in_in_app_sharing,
            DateFormatUtils.getDateInEnglishFormat(Singletons.CalendarSingleton.getCalendar())
        )
    )
    spannableStringBuilder.append(spannableString)
    userProgressText.text = spannableStringBuilder
}

fun shouldShowShareDialog(inAppSharePreference: InAppSharePreference, userJoinedDate: String, diaryDate: String, todayDateInMillis: Long): Boolean {
    // Shadows the String parameter. An unparseable join date becomes 0, which fails the
    // userJoinedDate > 0 check, so the function returns false.
    val userJoinedDate = DateFormatUtils.getDateFromISOFormatDateString(userJoinedDate)?.time ?: 0L
    // All of these must hold: the food, activity and water flags are set for diaryDate; the popup
    // has never been shown, or at least popupShownCount × 30 days have passed since it last was;
    // and the user joined more than 7 days before today. Example: count 2 and last shown at day 0
    // allow the popup from day 60.
    return inAppSharePreference.isFoodTracked(diaryDate)
        && inAppSharePreference.isActivityTracked(diaryDate)
        && inAppSharePreference.isWaterTracked(diaryDate)
        && (inAppSharePreference.popupShownDate < 0
        || todayDateInMillis - inAppSharePreference.popupShownCount * (30 * DateUtils.DAY_IN_MILLIS)
        >= inAppSharePreference.popupShownDate)
        && userJoinedDate > 0
        && todayDateInMillis - 7 * DateUtils.DAY_IN_MILLIS > userJoinedDate
}
