/*
 * Shows a registration's title and subtitle above a card with up to three icon-and-text rows
 * filled from its screenData. The record arrives through the arguments under "extra_data" and is
 * read in readArguments before setupViews binds it. setupViews first hides the rows that no item
 * will fill, then assigns items to rows from the bottom (tertiary) row upward.
 */
package challenge.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.SummaryCardBinding5
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengeItemsFragment : BaseBindingFragment<SummaryCardBinding5>() {
    companion object {
        fun newInstance(registration: RegistrationData): ChallengeItemsFragment =
            ChallengeItemsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_data", registration)
                }
            }
    }

    private var registrationData: RegistrationData? = null

    override fun readArguments(extras: Bundle) {
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("extra_data", RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("extra_data")
        }
    }

    override fun setupViews() {
        registrationData?.let { data ->
            binding.running.text = data.title.orEmpty()
            binding.boolTxt.text = data.subtitle.orEmpty()

            // A null or empty list leaves all three rows as the layout defines them.
            data.screenData?.let { items ->
                if (items.isNotEmpty()) {
                    // Slots that have no item are hidden. One item hides the primary and secondary
                    // rows, leaving only the action row. Two items hide only the primary row.
                    when (items.size) {
                        // Views are only ever set to GONE here and never made visible again. Three
                        // or more items therefore leave every row as inflated.
                        1 -> {
                            binding.apply {
                                primaryText.visibility = View.GONE
                                icon.visibility = View.GONE

                                secondaryText.visibility = View.GONE
                                secondaryIcon.visibility = View.GONE
                            }
                        }
                        2 -> {
                            binding.apply {
                                primaryText.visibility = View.GONE
                                icon.visibility = View.GONE
                            }
                        }
                    }

                    // Index 0 fills the tertiary row, 1 the secondary row and 2 the primary row,
                    // and any item past the third is ignored. For example, with two items the
                    // primary row is hidden, item 0 goes to tertiary and item 1 goes to secondary.
                    items.forEachIndexed { index, data ->
                        when(index){
                            0 -> {
                                binding.tertiaryText.text = data.title.orEmpty()
                                // The image is loaded through BaseImageLoader with the current
                                // activity, and a null title shows as empty text.
                                ImageLoader2.loadImage(activity, data.image, binding.tertiaryIcon)
                            }
                            1 -> {
                                binding.secondaryText.text = data.title.orEmpty()
                                ImageLoader2.loadImage(activity, data.image, binding.secondaryIcon)
                            }
                            2 -> {
                                binding.primaryText.text = data.title.orEmpty()
                                ImageLoader2.loadImage(activity, data.image, binding.icon)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SummaryCardBinding5.inflate(inflater, container, false)
}
