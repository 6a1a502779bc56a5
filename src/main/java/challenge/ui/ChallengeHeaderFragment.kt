/*
 * Shows a registration's title and subtitle. The record is passed through the arguments under
 * "extra_data", read back in readArguments, and bound in setupViews.
 */
package challenge.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding3.TwoTextBinding11
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengeHeaderFragment : BaseBindingFragment<TwoTextBinding11>() {
    companion object {
        /**
         * The Bundle key must match the one readArguments reads.
         */
        fun newInstance(registration: RegistrationData): ChallengeHeaderFragment =
            ChallengeHeaderFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_data", registration)
                }
            }
    }

    private var registrationData: RegistrationData? = null

    override fun readArguments(extras: Bundle) {
        // API 33 and later use the typed lookup, while older releases use the deprecated one. A
        // missing key leaves registrationData null.
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("extra_data", RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("extra_data")
        }
    }

    override fun setupViews() {
        // With no registration both texts keep their layout defaults. A null title or subtitle
        // shows as empty text.
        registrationData?.let { data ->
            binding.secondText.text = data.title.orEmpty()
            binding.firstText.text = data.subtitle.orEmpty()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TwoTextBinding11.inflate(inflater, container, false)
}
