/*
 * Shows a registration's title and subtitle plus a grid of up to four benefit cards. newInstance
 * stores the RegistrationData in the arguments under "extra_data", readArguments reads it back
 * into registrationData, and setupViews binds from that field, so nothing is shown if
 * readArguments has not filled it first. The card adapter is created only after the list has been
 * laid out, because card size is derived from the list's measured size.
 */
package challenge.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding3.RecyclerListBinding3
import premium.challenge.ui.BenefitsAdapter
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengeDetailsFragment : BaseBindingFragment<RecyclerListBinding3>() {
    companion object {
        /**
         * The "extra_data" key must match the one readArguments reads.
         */
        fun newInstance(registration: RegistrationData): ChallengeDetailsFragment =
            ChallengeDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_data", registration)
                }
            }
    }

    private var registrationData: RegistrationData? = null

    override fun readArguments(extras: Bundle) {
        // From API 33 the typed getParcelable overload is used, and older releases use the
        // deprecated untyped one. Either way the result is null when the key is absent.
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("extra_data", RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("extra_data")
        }
    }

    override fun setupViews() {
        registrationData?.let { data ->
            binding.textSecond.text = data.title.orEmpty()
            binding.textFirst.text = data.subtitle.orEmpty()

            // Capping at four fills at most a two-by-two grid. A null or empty list leaves the
            // recycler with no adapter.
            data.screenData?.take(4)?.let { benefitsList ->
                if (benefitsList.isNotEmpty()) {
                    // The adapter needs the activity, so no adapter is set while the fragment is
                    // not attached.
                    activity?.let {
                        binding.recycler.layoutManager = GridLayoutManager(context, 2)
                        // Cards are sized from the list's measured size, so wait for layout
                        binding.recycler.post {
                            try {
                                // Each card takes half the list in each direction. For example, a
                                // list 800 wide and 600 high gives cards 400 wide and 300 high, so
                                // two rows of two exactly fill it.
                                val cardHeight: Int = binding.recycler.height / 2
                                val cardWidth: Int = binding.recycler.width / 2
                                val adapter = BenefitsAdapter(it, benefitsList, cardHeight, cardWidth)
                                binding.recycler.adapter = adapter
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RecyclerListBinding3.inflate(inflater, container, false)
}
