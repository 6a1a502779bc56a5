/*
 * Shows an intro page that sets only a title and a subtitle from RegistrationData. newInstance
 * puts the data into the arguments under extra_data. readArguments reads it back, using the typed
 * getter on Android 13 and up, and initViews copies the text into the binding.
 */
package com.obvivio.basic.premium_transform_challenge.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.basic.databinding.ChallengeIntroBinding
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengeIntroFragment : BaseViewBindingFragment<ChallengeIntroBinding>() {

    var registrationData: RegistrationData? = null

    override fun readArguments(extras: Bundle) {
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("extra_data", RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("extra_data")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = ChallengeIntroBinding.inflate(inflater, parent, false)

    override fun initViews() {
        // With no data both views keep their layout text; a null title or subtitle shows as empty
        // text.
        registrationData?.let {
            binding.tvTitle.text = it.title ?: ""
            binding.tvSubtitle.text = it.subtitle ?: ""
        }
    }

    companion object {

        /**
         * Uses the same extra_data key that readArguments reads, so the two must change together.
         */
        fun newInstance(registration: RegistrationData): ChallengeIntroFragment {
            val fragment = ChallengeIntroFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_data", registration)
            fragment.arguments = bundle
            return fragment
        }
    }
}
