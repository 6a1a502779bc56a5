/*
 * Reads a FlowQuestion from the fragment arguments, shows its question text, and then matches each
 * option to an Expert on the IO scheduler, keeping only options that find one. Back on the main
 * scheduler it inflates one row per matched expert into llItems, or shows tvWeight when nothing
 * matched or loading failed. Tapping a row builds a copy of the question whose only option is the
 * tapped one, marked selected. If the network is available, it passes the original and the copy to
 * the activity-scoped view model. The pending subscription is held in disposable so onStop can
 * dispose it.
 */
package com.obvivio.basic.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.binding3.RoundedPhotoBinding
import app.binding3.SummaryCardBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.models.Expert
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import welnetor.viewmodel.WelneTorSectionViewModel
import java.util.Locale

class RalreRiaBottomSheetFragment : BaseBindingFragment<SummaryCardBinding>() {

    /**
     * Scoped to the hosting activity, so answers reach the same view model instance the activity
     * and its other fragments use.
     */
    private val viewModel: WelneTorSectionViewModel by activityViewModels()
    private var flowQuestion: FlowQuestion? = null
    private var disposable: Disposable? = null

    override fun readArguments(extras: Bundle) {
        // API 33 and above use the typed getParcelable overload; older versions fall back to the
        // deprecated untyped one.
        flowQuestion = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable(EXTRA_ARG_QUESTION, FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable(EXTRA_ARG_QUESTION)
        }
    }

    override fun initViews() {
        loadExperts()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryCardBinding {
        return SummaryCardBinding.inflate(inflater, container, false)
    }

    private fun findExpert(option: Option): Expert? {
        val ctx = requireContext()
        // Matching lowercases with the English locale, so "Yoga" and "YOGA" both match.
        // "dietitian" and "nutritionist" share the dietitian key, and null or any other content
        // gives null.
        return when (option.content?.lowercase(Locale.ENGLISH)) {
            "trainer" -> ExpertConnectUtils.getExpert(ctx, "trainer")
            "yoga" -> ExpertConnectUtils.getExpert(ctx, "yoga")
            "dietitian", "nutritionist" -> ExpertConnectUtils.getExpert(ctx, "dietitian")
            else -> null
        }
    }

    /**
     * Pair each option with its matching Expert, skipping null matches.
     */
    private fun pairOptionsWithExperts(options: List<Option>): Pair<List<Option>, List<Expert>> {
        // Two parallel lists kept in the same order, so index i of one belongs to index i of the
        // other. For options trainer, swimming and yoga, the result is [trainer, yoga] with their
        // two experts, assuming getExpert returns non-null for both.
        val validOptions = mutableListOf<Option>()
        val validExperts = mutableListOf<Expert>()
        for (option in options) {
            val expert = findExpert(option)
            if (expert != null) {
                validOptions.add(option)
                validExperts.add(expert)
            }
        }
        return Pair(validOptions, validExperts)
    }

    /** Runs [block] with the current binding as receiver. */
    private fun updateBinding(block: SummaryCardBinding.() -> Unit) {
        block(requireBinding())
    }

    private fun loadExperts() {
        // A missing question gives an empty list, which later leads showExperts to reveal
        // tvWeight.
        val options = flowQuestion?.options ?: emptyList()
        updateBinding {
            tvCalory.text = flowQuestion?.question?.content
        }

        // Pairing runs on IoScheduler, and the result is delivered on MainScheduler because
        // showExperts changes views.
        Single.fromCallable { pairOptionsWithExperts(options) }
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : ErrorAwareObserver<Pair<List<Option>, List<Expert>>>() {
                override fun onSuccess(t: Pair<List<Option>, List<Expert>>) {
                    super.onSuccess(t)
                    // Any Throwable while building rows is caught and dropped, leaving whatever
                    // rows were already added.
                    try {
                        showExperts(t.first, t.second)
                    } catch (e: Throwable) {
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    try {
                        // A failed pairing shows the same tvWeight view as an empty result.
                        updateBinding { tvWeight?.visibility = View.VISIBLE }
                    } catch (ignored: Throwable) {
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so onStop can dispose the subscription and stop delivery to this
                    // fragment.
                    disposable = d
                }
            })
    }

    private fun showExperts(
        validOptions: List<Option>,
        experts: List<Expert>,
    ) {
        if (validOptions.isEmpty()) {
            updateBinding { tvWeight?.visibility = View.VISIBLE }
            return
        }
        updateBinding {
            tvWeight?.visibility = View.GONE
            // Indexing validOptions by the experts index relies on the two lists having equal
            // length and order.
            experts.forEachIndexed { index, expert ->
                val itemBinding = RoundedPhotoBinding.inflate(layoutInflater, llItems, false)
                val option = validOptions[index]
                ImageLoader2.loadImage(
                    requireContext(),
                    expert.profile_pic,
                    itemBinding.plateIv,
                    R.drawable.profile_placeholder,
                )
                itemBinding.plateTitle.text = expert.name
                itemBinding.plateSubtitle.text = expert.designation
                itemBinding.root.tag = option
                itemBinding.root.setOnClickListener {
                    onExpertClicked(option, it)
                }
                // Rows are appended to llItems without removing existing children.
                llItems.addView(itemBinding.root)
            }
        }
    }

    private fun onExpertClicked(option: Option, view: View) {
        val questionWithAnswer = buildAnsweredQuestion(option)
        submitAnswer(flowQuestion, questionWithAnswer)
    }

    private fun buildAnsweredQuestion(option: Option): FlowQuestion? {
        // Without a question there is nothing to answer, and submitAnswer then sends nothing.
        val q = flowQuestion ?: return null
        return FlowQuestion().apply {
            sectionInfo = q.sectionInfo
            context = q.context
            options = q.options
            showcaseTemplate = q.showcaseTemplate
            question = q.question
            extraInfo = q.extraInfo
            // This flags the Option instance taken from flowQuestion's own option list, so the
            // original question also sees it as selected.
            option.isSelected = true
            // Replaces the full option list copied above, so the answer carries only the tapped
            // option.
            options = listOf(option)
        }
    }

    private fun submitAnswer(
        flowQuestion: FlowQuestion?,
        questionWithAnswer: FlowQuestion?,
    ) {
        // Checked first, so when offline only the no-internet message appears and nothing reaches
        // the view model.
        if (BaseUtils.isNetworkAvailable().not()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }

        if (questionWithAnswer != null && flowQuestion != null) {
            viewModel.answerQuestion(flowQuestion, questionWithAnswer)
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing here means a result that arrives after the fragment stops is never delivered.
        disposable?.takeIf { it.isDisposed.not() }?.dispose()
    }

    companion object {
        private const val EXTRA_ARG_QUESTION = "flow_question"

        fun newInstance(
            flowQuestion: FlowQuestion,
        ): RalreRiaBottomSheetFragment =
            RalreRiaBottomSheetFragment().apply {
                // Stored under the key readArguments reads back.
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ARG_QUESTION, flowQuestion)
                }
            }
    }
}
