/*
 * Builds the banner for a challenge that has not begun. It loads the challenge image and, through
 * the given FragmentManager, places a countdown TimerFragment in the banner's frame container.
 */
package com.obvivio.basic.premium_group_challenge.view.view_type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.UpcomingBannerBinding
import com.obvivio.basic.free_consultations.TimerFragment
import com.obvivio.basic.premium_group_challenge.data.Challenge

class UpcomingBanner {
  fun createView(
      manager: FragmentManager,
      inflater: LayoutInflater,
      parentView: ViewGroup,
      challenge: Challenge
  ): View {
    val binding = UpcomingBannerBinding.inflate(inflater, parentView, false)
    BaseImageLoader.loadImage(binding.root.context, challenge.image, binding.ivImage)
    // The countdown target is endsAt, not startsAt, parsed the same way OngoingBanner parses it.
    // The timer and description layout ids are handed to TimerFragment, which takes the place of
    // any fragment already in flContainer.
    FragmentUtils.replaceFragment(
        manager,
        TimerFragment.newInstanceFromDate(
            BaseCalendarUtils.convertToISODateWithTz(challenge.endsAt),
            R.layout.timer_layout,
            R.layout.tv_description
        ),
        binding.flContainer.id
    )
    return binding.root
  }
}
