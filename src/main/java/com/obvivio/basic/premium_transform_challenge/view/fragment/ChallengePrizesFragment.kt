/*
 * Shows a page of up to three prizes, each with a title and an image, under a title and a subtitle
 * from RegistrationData. newInstance stores the data under extra_data, and parseArguments reads it
 * back. initViews first hides the prize slots that won't be used, then fills the used ones in list
 * order.
 */
package com.obvivio.basic.premium_transform_challenge.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.databinding.ChallengePrizesBinding
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData

class ChallengePrizesFragment : BaseViewBindingFragment<ChallengePrizesBinding>() {

    var registrationData: RegistrationData? = null

    override fun parseArguments(extras: Bundle) {
        // Android 13 and up use the class-typed getter; older versions fall back to the deprecated
        // one.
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
    ) = ChallengePrizesBinding.inflate(inflater, parent, false)

    override fun initViews() {
        registrationData?.let {

            binding.tvTitle.text = it.title ?: ""
            binding.tvSubtitle.text = it.subtitle ?: ""

            val items = it.items
            // Null or empty items leave all three prize slots as the layout defines them, showing
            // only the title and subtitle from the data.
            if (!items.isNullOrEmpty()) {

                // Hide the prize slots that have no item
                when (items.size) {

                    // One item: both the second and third slots are removed from layout with GONE,
                    // leaving only the first.
                    1 -> {
                        binding.tvThirdPrize?.visibility = android.view.View.GONE
                        binding.ivThirdPrize?.visibility = android.view.View.GONE

                        binding.tvSecondPrize?.visibility = android.view.View.GONE
                        binding.ivSecondPrize?.visibility = android.view.View.GONE

                    }
                    // Two items hide only the third slot; with three or more, nothing is hidden.
                    2 -> {
                        binding.tvThirdPrize?.visibility = android.view.View.GONE
                        binding.ivThirdPrize?.visibility = android.view.View.GONE
                    }
                    else -> {

                    }
                }

                // Items go to slots by index: the first to the first slot, the second to the
                // second, the third to the third. Items past index two are ignored, and a null
                // title shows as empty text.
                items.forEachIndexed { index, item ->
                    when (index) {
                        0 -> {
                            binding.tvFirstPrize.text = item.title ?: ""
                            // BaseImageLoader loads the item's imageUrl into the matching slot's
                            // ImageView, with the activity as context.
                            BaseImageLoader.loadImage(activity, item.imageUrl, binding.ivFirstPrize)
                        }
                        1 -> {
                            binding.tvSecondPrize.text = item.title ?: ""
                            BaseImageLoader.loadImage(activity, item.imageUrl, binding.ivSecondPrize)
                        }
                        2 -> {
                            binding.tvThirdPrize.text = item.title ?: ""
                            BaseImageLoader.loadImage(activity, item.imageUrl, binding.ivThirdPrize)
                        }
                    }
                }
            }


        }
    }

    companion object {

        /**
         * The extra_data key must match the one parseArguments reads.
         */
        fun newInstance(registration: RegistrationData): ChallengePrizesFragment {
            val fragment = ChallengePrizesFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_data", registration)
            fragment.arguments = bundle
            return fragment
        }
    }
}
