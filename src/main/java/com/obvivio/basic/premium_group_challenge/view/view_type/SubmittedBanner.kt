/*
 * Builds the banner shown after a challenge is submitted; its only content is a status line naming
 * the current user.
 */
package com.obvivio.basic.premium_group_challenge.view.view_type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.databinding.SubmittedBannerBinding
import com.obvivio.basic.premium_group_challenge.data.Challenge

class SubmittedBanner {
  fun createView(
      manager: FragmentManager,
      inflater: LayoutInflater,
      parentView: ViewGroup,
      challenge: Challenge
  ): View {
    val binding = SubmittedBannerBinding.inflate(inflater, parentView, false)
    // The display name is read from the app singleton when the view is built, so a later change to
    // it does not update this text.
    binding.tvStatus.text = binding.root.context.getString(
        R.string.submitted_message,
        ObvivioApp.getInstance().user.displayName
    )
    return binding.root
  }
}
