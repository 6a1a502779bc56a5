/*
 * Shows one registration page of challenge benefits: a title, a subtitle and a two-column grid of
 * up to four benefit tiles. newInstance stores the RegistrationData in the arguments under
 * extra_data. parseArguments reads it back, and initViews fills the views from it. The grid's
 * adapter is created only after the list has been laid out, because each tile is sized from the
 * list's own height and width.
 */
package com.obvivio.basic.premium_transform_challenge.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.basic.databinding.ChallengeBenefitsBinding
import com.obvivio.basic.premium_transform_challenge.data.model.RegistrationData
import app.plandetail.ui.BenefitsAdapter

class ChallengeBenefitsFragment : BaseViewBindingFragment<ChallengeBenefitsBinding>() {

    var registrationData: RegistrationData? = null

    override fun parseArguments(extras: Bundle) {
        // Android 13 (TIRAMISU) added the class-typed getParcelable; older versions need the
        // deprecated untyped call.
        registrationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("extra_data", RegistrationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("extra_data")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ChallengeBenefitsBinding.inflate(inflater, parent, false)

    override fun initViews() {
        registrationData?.let {
            binding.tvTitle.text = it.title ?: ""
            binding.tvSubtitle.text = it.subtitle ?: ""

            // At most four items are shown, filling two rows of two cells; with three items one
            // cell stays empty.
            val benefits = it.items?.take(4)

            // When items is null or empty the list gets no layout manager or adapter, but the
            // title and subtitle are still set.
            if (!benefits.isNullOrEmpty()) {

                // The adapter needs the activity, so without an attached activity the grid is
                // skipped.
                activity?.let { fragmentActivity ->

                    binding.rvBenefits.layoutManager = GridLayoutManager(context, 2)
                    // Item sizes depend on the list's measured size, so wait for layout
                    binding.rvBenefits.post {
                        try {
                            val parentHeight = binding.rvBenefits.height
                            val parentWidth = binding.rvBenefits.width
                            // Each tile gets half of the measured size by integer division: a list
                            // 600 wide and 401 tall gives tiles 300 wide and 200 tall.
                            val adapterItemHeight = parentHeight.div(2)
                            val adapterItemWidth = parentWidth.div(2)
                            val benefitsAdapter = BenefitsAdapter(fragmentActivity, benefits, adapterItemHeight, adapterItemWidth)
                            binding.rvBenefits.adapter = benefitsAdapter
                        } catch (e: Exception) {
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
        fun newInstance(registration: RegistrationData): ChallengeBenefitsFragment {
            val fragment = ChallengeBenefitsFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_data", registration)
            fragment.arguments = bundle
            return fragment
        }
    }
}
