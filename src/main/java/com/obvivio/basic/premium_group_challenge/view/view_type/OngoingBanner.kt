/*
 * Builds the banner for a challenge in progress, filling its text and image from the Challenge and
 * showing time left when the end is still ahead. The parsed end date is shared by that countdown
 * and the CTA tap handler. The handler rechecks the date on each tap, so a banner left on screen
 * past the end shows a toast instead of opening the task link.
 */
package com.obvivio.basic.premium_group_challenge.view.view_type

import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.OngoingBannerBinding
import com.obvivio.basic.premium_group_challenge.data.Challenge
import com.obvivio.basic.utils.UrlUtils
import java.util.Locale

class OngoingBanner {
  fun createView(
      manager: FragmentManager,
      inflater: LayoutInflater,
      parentView: ViewGroup,
      challenge: Challenge
  ): View {
    // Not attached here; the caller must add the returned root to parentView.
    val binding = OngoingBannerBinding.inflate(inflater, parentView, false)
    binding.tvTitle.text = BaseHmeStringUtils.fromHtml(challenge.title.orEmpty())
    binding.tvSubtitle.text = BaseHmeStringUtils.fromHtml(challenge.subtitle.orEmpty())
    BaseImageLoader.loadImage(binding.root.context, challenge.image, binding.ivImage)
    binding.btnCta.text = BaseHmeStringUtils.fromHtml(challenge.task?.text.orEmpty())
    val endDate = BaseCalendarUtils.convertToISODateWithTz(challenge.endsAt)
    if (BaseCalendarUtils.isDateInFutureFromToday(endDate)) {
      // Minute resolution: an end 30 minutes away yields "In 30 minutes", lowercased before
      // filling ends_in_time. If the end is not ahead, tvTime keeps its layout text.
      val timeAgoSpan = DateUtils.getRelativeTimeSpanString(
          endDate.time,
          System.currentTimeMillis(),
          DateUtils.MINUTE_IN_MILLIS
      ).toString()
      binding.tvTime.text = binding.root.context.getString(
          R.string.ends_in_time,
          timeAgoSpan.lowercase(Locale.getDefault())
      )
    }
    binding.btnCta.setOnClickListener {
      if (BaseCalendarUtils.isDatePassed(endDate)) {
        try {
          Toast.makeText(it.context, R.string.challenge_ended, Toast.LENGTH_SHORT).show()
          // Only logs when the toast was made off the main thread; a failure while showing it is
          // reported instead of crashing the tap.
          if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d("debug-toast", "Toast on non UI Thread")
          }
        } catch (e: Exception) {
          ErrorLogger.logException(e, true)
        }
        return@setOnClickListener
      }
      UrlUtils.openStackedActivitiesOrWebView(binding.root.context, challenge.task?.url, null)
    }
    // Keep the CTA within the screen width minus its margin
    val resources = binding.btnCta.resources
    binding.btnCta.maxWidth = resources.displayMetrics.widthPixels -
        resources.getDimensionPixelSize(R.dimen.cta_horizontal_margin)

    // A guide tap opens the link and records a group_challenges guide_viewed event carrying that
    // link.
    if (challenge.instructionLink != null) {
      binding.guideView.visibility = View.VISIBLE
      binding.guideView.setOnClickListener {
        UrlUtils.openStackedActivitiesOrWebView(it.context, challenge.instructionLink, null)
        BaseClevertapUtils.sendEventWithExtra("group_challenges", "guide_viewed", challenge.instructionLink)
      }
    } else {
      // INVISIBLE, unlike GONE, keeps the guide's space so the rest of the banner does not shift.
      binding.guideView.visibility = View.INVISIBLE
    }

    return binding.root
  }
}
