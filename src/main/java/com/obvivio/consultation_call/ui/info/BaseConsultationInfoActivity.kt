/*
 * Base screen that loads consultation info through a view model and shows a loading, content or
 * error view depending on the state it emits. Launch arguments set the source and expert type,
 * which the lazily created view model factory reads. On success it fills in the expert card and
 * the slot summary, adds one row per benefit and wires the book button. Subclasses supply only
 * openDeeplink, the action the book button's deeplink triggers, and can read the source through
 * getSource.
 */
package com.obvivio.consultation_call.ui.info

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.obvivio.basic.R
import com.obvivio.base.UiState as BaseResult
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.consultation_call.ExpertType
import consultation.call.SpConsultationCallUseCase as ConsultationInfoRepository
import consultation.call.ConsultationInfoUiModel
import consultation.call.ConsultationInfoViewModel
import consultation.call.ConsultationInfoViewModelFactory
import databinding.ItemConsultationBenefitBinding
import databinding.ConsultationInfoBinding
import velrovex.VelroVexRepositoryImpl
import app.consultation.config.Benefits
import java.util.Calendar

abstract class BaseConsultationInfoActivity : BindingActivity<ConsultationInfoBinding>() {

    /**
     * Fallback used when no usable "source" argument is given.
     */
    private var source: String = "notification"
    private var expertType: ExpertType = ExpertType.DIET_COACH

    /**
     * viewModels is lazy, so the factory reads source and expertType only on first access. Those
     * values must be set by extractArguments before that first access.
     */
    private val viewModel by viewModels<ConsultationInfoViewModel> {
        ConsultationInfoViewModelFactory(
            source = source,
            expertType = expertType,
            spConsultationCallUseCase = ConsultationInfoRepository(VelroVexRepositoryImpl())
        )
    }

    final override fun inflateBinding(): ConsultationInfoBinding {
        return ConsultationInfoBinding.inflate(layoutInflater)
    }

    final override fun extractArguments(arguments: Bundle) {
        val sourceArgument = arguments.getString("source")
        // An empty string is treated the same as a missing argument and falls back to
        // "notification".
        source = if (sourceArgument.isNullOrEmpty()) "notification" else sourceArgument
        expertType = ExpertType.fromValue(
            arguments.getInt("expert_type", ExpertType.DIET_COACH.value)
        )
    }

    /**
     * The close is reported as not coming from the cross button, before the default back handling
     * runs.
     */
    override fun onBackPressed() {
        viewModel.onClose(fromCrossClose = false)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()

        binding.btnClose.setOnClickListener {
            viewModel.onClose(fromCrossClose = true)
            finish()
        }
    }

    private fun init() {
        // load is called before observing. Any state it has already set is still delivered once
        // the observer is attached, because LiveData replays its current value.
        viewModel.load()
        viewModel.state.observe(this, ::handleUiModel)
    }

    /**
     * Fills slot_summary_format with the slot date, formatted for call slots, and the number of
     * available slots.
     */
    private fun slotSummary(calendar: Calendar, noOfSlots: Int): String {
        return getString(
            R.string.slot_summary_format,
            DateUtils2.getDateInCallSlotDisplayFormat(calendar),
            noOfSlots
        )
    }

    /**
     * Each branch shows exactly one of content, loading or error and hides the other two.
     */
    private fun handleUiModel(result: BaseResult<ConsultationInfoUiModel>) {
        when (result) {
            is BaseResult.Success -> {
                binding.layoutContent.isVisible = true
                binding.layoutLoading.root.isVisible = false
                binding.tvError.isVisible = false
                bindConsultationInfo(result.data)
            }

            is BaseResult.Loading -> {
                binding.layoutContent.isVisible = false
                binding.layoutLoading.root.isVisible = true
                binding.tvError.isVisible = false
            }

            is BaseResult.Error -> {
                // When the error has no message, the error view is shown with whatever text it
                // already held.
                result.message?.let {
                    // Only these two message keys get specific strings; any other value shows the
                    // generic error.
                    val message = when (it) {
                        "no_expert_available" -> R.string.no_expert_available
                        "no_expert_slot_available" -> R.string.no_expert_slot_available
                        else -> R.string.generic_error
                    }
                    binding.tvError.text = getString(message)
                }

                binding.layoutContent.isVisible = false
                binding.layoutLoading.root.isVisible = false
                binding.tvError.isVisible = true
            }
        }

    }

    private fun bindConsultationInfo(data: ConsultationInfoUiModel) {
        binding.apply {
            tvTitle.text = getString(R.string.title_format, data.userName)
            tvSubtitle.text = data.subtitle

            tvExperience.text = data.expertInfo

            btnBookNow.apply {
                text = data.paymentCtaText
                // Click order: the expert is selected first, then the deeplink is opened if
                // present, then the CTA click is reported. A null deeplink skips only the middle
                // step.
                setOnClickListener {
                    viewModel.selectExpert(data.expertId, expertType)
                    data.paymentCtaDeeplink?.also(::openDeeplink)
                    viewModel.onCtaClick()
                }
            }

            layoutExpertInfo.apply {
                ImageLoader2.loadRoundedImage(
                    this@BaseConsultationInfoActivity,
                    data.expertProfileImageUrl,
                    ivExpertImage,
                    R.drawable.expert_placeholder
                )

                tvExpertName.text = data.expertName
                tvExpertDesignation.text = data.benefitsTitle
                tvSlotSummary.text = slotSummary(data.slotTime, data.noOfSlotsAvailable)
            }

            tvDescription.text = data.disclaimer

            // Clears rows from an earlier bind so a repeated Success state does not duplicate
            // benefits.
            llBenefits.removeAllViews()
            data.benefits.forEach {
                addBenefitView(llBenefits, it)
            }
        }
    }

    private fun addBenefitView(rootLayout: LinearLayout, benefit: Benefits) {
        // AsyncLayoutInflater inflates off the main thread and calls back on it. rootLayout is
        // given only as the parent for layout params; bindBenefit attaches the view.
        AsyncLayoutInflater(this).inflate(R.layout.item_consultation_benefit, rootLayout) { view, _, root ->
            bindBenefit(benefit, this, view, root)
        }
    }

    private fun bindBenefit(benefit: Benefits, context: Context, view: View, root: ViewGroup?) {
        ItemConsultationBenefitBinding.bind(view).apply {
            tvBenefit.text = benefit.text
            // The placeholder is tinted with benefit_icon_tint. If the drawable cannot be loaded
            // it stays null and is passed to the loader as null.
            val placeholder = ContextCompat.getDrawable(context, R.drawable.benefit_placeholder)?.apply {
                setTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.benefit_icon_tint)
                    )
                )
            }

            ImageLoader2.loadRoundedImage(
                context,
                benefit.iconLink,
                ivBenefit,
                placeholder
            )

            // Attaches the bound row to the parent supplied by the inflater callback; nothing is
            // added when that parent is null.
            root?.addView(this.root)
        }
    }

    protected abstract fun openDeeplink(deeplink: String)

    /**
     * Gives subclasses the resolved source, which is "notification" unless a non-empty argument
     * was supplied.
     */
    protected fun getSource(): String = source
}
