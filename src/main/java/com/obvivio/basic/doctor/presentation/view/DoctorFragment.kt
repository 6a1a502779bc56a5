/*
 * Shows a doctor card in one of two layouts. When the status reports a doctor as available, the
 * second include shows the expert's photo, name and type; otherwise the first include shows a
 * connect prompt. The first status comes from the "doctor_status" argument, and later ones come
 * from the view model's live data. That data is reloaded on resume, on a DoctorSyncTask event and
 * on returning from the consultation web page. Either card opens that page, and a status equal to
 * the last one bound is ignored.
 */
package com.obvivio.basic.doctor.presentation.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding3.DoctorCardsBinding
import app.doctor.DoctorSyncTask
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.doctor.data.model.DoctorStatus
import com.obvivio.basic.doctor.presentation.viewmodel.DoctorViewModel
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import com.obvivio.basic.R

@StabilityInferred(parameters = 0)
class DoctorFragment : BaseBindingFragment<DoctorCardsBinding>() {

    private val viewModel: DoctorViewModel by viewModels()

    /**
     * Status read from the arguments; initViews binds it before live data delivers anything.
     */
    private var pendingStatus: DoctorStatus? = null
    /**
     * Last status bound to the views, which setupViews uses to skip redundant rebinds.
     */
    private var lastStatus: DoctorStatus? = null
    private var expertTypeName: String = ""

    companion object FACTORY {
        fun newInstance(doctorStatus: DoctorStatus): DoctorFragment {
            return DoctorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("doctor_status", doctorStatus)
                }
            }
        }
    }

    private val clickListener = View.OnClickListener {
        openDoctorConsultation()
    }

    override fun readArguments(extras: Bundle) {
        pendingStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("doctor_status", DoctorStatus::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("doctor_status")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DoctorCardsBinding.inflate(inflater, container, false)

    override fun initViews() {
        expertTypeName =
            ExpertConnectUtils.getExpertTypeNameForKey(requireContext(), "doctor")
        // Cleared because initViews binds a freshly created view, so even a status equal to one
        // bound earlier must be applied again.
        lastStatus = null
        pendingStatus?.let { setupViews(it) }
        viewModel.getStatusLiveData().observe(viewLifecycleOwner, ::setupViews)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the status after returning from the consultation page
        if (requestCode == 15735) {
            viewModel.loadStatus()
        }
    }

    /**
     * Delivered on the main thread, so loadStatus and any resulting view updates run there. Events
     * arrive only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(doctorSyncTask: DoctorSyncTask) {
        viewModel.loadStatus()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadStatus()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun openDoctorConsultation() {
        val url = viewModel.getDoctorConsultationUrl()
        val intent = WebViewActivityv2.createIntent(
            requireContext(), url = url
        )
        // Launched for a result so that onActivityResult can reload the status once the page
        // closes.
        startActivityForResult(intent, 15735)
        CleverTapUtils.sendEventWithExtra("doctor_consultation", "source", "coach_tab")
    }

    private fun setupViews(doctorStatus: DoctorStatus) {
        // Relies on DoctorStatus.equals, so a reload returning the same availability, expert and
        // verified flag leaves the views untouched.
        if (doctorStatus == lastStatus) return

        // Only available chooses the layout; verified is not read here.
        if (doctorStatus.available) {
            binding.firstInclude.root.visibility = View.GONE
            binding.secondInclude.root.visibility = View.VISIBLE
            binding.secondInclude.root.setOnClickListener(clickListener)
            bindExpert(doctorStatus.expert)
        } else {
            binding.firstInclude.root.setOnClickListener(clickListener)
            binding.firstInclude.root.visibility = View.VISIBLE
            binding.secondInclude.root.visibility = View.GONE
            bindEmptyState()
        }
        lastStatus = doctorStatus
    }

    private fun bindEmptyState() {
        // expertTypeName is filled in initViews, so this must run after it.
        binding.firstInclude.tvTitle.text = getString(R.string.coach_connect_to_doctor_title, expertTypeName)
        binding.firstInclude.viewInfo.visibility = View.GONE
        binding.firstInclude.viewBadge.visibility = View.GONE
        binding.firstInclude.ivIcon.apply {
            setBackgroundResource(R.drawable.dr_rounded_radius_8_2dp_white_border)
            setImageResource(R.drawable.vc_stroke_doctor)
            setColorFilter(ContextCompat.getColor(context, R.color.black_900))
        }
    }

    /**
     * A null expert falls back to the placeholder drawable for the photo and to the default doctor
     * name string.
     */
    private fun bindExpert(expert: Expert?) {
        ImageLoader.loadRoundedImage(
            requireContext(),
            expert?.profile_pic,
            binding.secondInclude.ivProfile,
            R.drawable.vc_doctor
        )
        binding.secondInclude.tvName.text = expert?.name ?: getString(R.string.default_doctor_name)
        binding.secondInclude.tvExpertType.visibility = View.VISIBLE
        binding.secondInclude.tvExpertType.text = expertTypeName
        binding.secondInclude.viewAction.visibility = View.GONE
    }
}
