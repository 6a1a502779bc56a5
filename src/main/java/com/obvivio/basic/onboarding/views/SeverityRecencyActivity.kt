package com.obvivio.basic.onboarding.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.onboarding.adapters.RecencyAdapter
import app.onboarding.adapters.SeverityAdapter
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ActivitySeverityRecencyBinding
import com.obvivio.basic.onboarding.model.MedicalConditionDetail
import com.obvivio.basic.onboarding.model.Recency
import com.obvivio.basic.onboarding.model.Severity
import com.obvivio.basic.onboarding.serializeMedicalConditions
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Asks, for each medical condition the user checked, how severe it is and since when they have
 * had it (the options come with the conditions' info from the profile extras). The answers are
 * saved as the profile's medical conditions, then the screen closes.
 */
class SeverityRecencyActivity : BindingActivity<ActivitySeverityRecencyBinding>(),
    SeverityAdapter.SeverityListener, RecencyAdapter.RecencyListener {

    companion object {
        private const val EXTRA_IS_ONBOARDING = "is_onboarding"

        @JvmStatic
        fun start(context: Context, isOnboarding: Boolean) {
            val intent = Intent(context, SeverityRecencyActivity::class.java).apply {
                putExtra(EXTRA_IS_ONBOARDING, isOnboarding)
            }
            context.startActivity(intent)
        }
    }

    private var isOnboarding = false

    /** Checked conditions that have severity or recency options, asked one after the other. */
    private val pendingConditions = ArrayDeque<MedicalConditionDetail>()

    /** Each asked condition with its answer: the same condition carrying the picked options. */
    private val answers = HashMap<MedicalConditionDetail, MedicalConditionDetail>()
    private var currentCondition: MedicalConditionDetail? = null
    private var currentAnswer: MedicalConditionDetail? = null

    override fun inflateBinding(): ActivitySeverityRecencyBinding =
        ActivitySeverityRecencyBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        isOnboarding = arguments.getBoolean(EXTRA_IS_ONBOARDING, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rvSeverityRecency.layoutManager = LinearLayoutManager(this)
        val extrasPref = ProfileExtrasPref.getInstance()
        val checkedTags = extrasPref.checkedMedicalConditionDetails.orEmpty().mapNotNull { it.tag }.toSet()
        extrasPref.medicalConditionDetails.orEmpty()
            .filter { it.tag in checkedTags && (!it.severity.isNullOrEmpty() || !it.recency.isNullOrEmpty()) }
            .forEach { pendingConditions.addLast(it) }
        showNextCondition()
    }

    private fun showNextCondition() {
        val condition = pendingConditions.removeFirstOrNull()
        if (condition == null) {
            saveAnswers()
            return
        }
        currentCondition = condition
        currentAnswer = MedicalConditionDetail().apply {
            tag = condition.tag
            name = condition.name
        }
        binding.tvSeverityRecencyTitle.text = condition.name
        if (!condition.severity.isNullOrEmpty()) {
            showSeverity(condition)
        } else {
            showRecency(condition)
        }
    }

    private fun showSeverity(condition: MedicalConditionDetail) {
        binding.tvSeverityRecencyQuestion.text = getString(R.string.severity_question)
        binding.rvSeverityRecency.adapter = SeverityAdapter(this, condition)
    }

    private fun showRecency(condition: MedicalConditionDetail) {
        binding.tvSeverityRecencyQuestion.text = getString(R.string.recency_question)
        binding.rvSeverityRecency.adapter = RecencyAdapter(this, condition)
    }

    override fun onSeverityPicked(objSeverity: Severity, medicalConditionDetail: MedicalConditionDetail) {
        currentAnswer?.severity = listOf(objSeverity)
        if (medicalConditionDetail.recency.isNullOrEmpty()) {
            completeCondition()
        } else {
            showRecency(medicalConditionDetail)
        }
    }

    override fun onRecencyPicked(objRecency: Recency, medicalConditionDetail: MedicalConditionDetail) {
        currentAnswer?.recency = listOf(objRecency)
        completeCondition()
    }

    private fun completeCondition() {
        val condition = currentCondition
        val answer = currentAnswer
        if (condition != null && answer != null) {
            answers[condition] = answer
        }
        showNextCondition()
    }

    private fun saveAnswers() {
        if (answers.isEmpty()) {
            markDoneAndFinish()
            return
        }
        showProgressDialog("", getString(R.string.please_wait), false)
        val form = ProfileExtrasFormBuilder().setMedicalConditions(serializeMedicalConditions(answers))
        ProfileExtrasHelper.saveProfileExtras(ProfileExtrasPref.getInstance(), form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyCompletableObserverAdapter(true) {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    markDoneAndFinish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                }
            })
    }

    private fun markDoneAndFinish() {
        if (isOnboarding) {
            OnboardingPreferences.getInstance().setSeverityRecency(true)
        }
        finish()
    }
}
