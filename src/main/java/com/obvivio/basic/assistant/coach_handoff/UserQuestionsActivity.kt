/*
 * Shows the user's questions to coaches together with any answers: either every question, or only
 * the one whose id came in the arguments. onCreate shows a progress dialog and picks one of two
 * network fetches. Each successful fetch passes its list to setAnswers, which resolves expert
 * profiles on an IO thread and then installs AnswersAdapter on the main thread. Every subscription
 * goes into one CompositeDisposable that onDestroy disposes. Any failure or missing body shows a
 * toast and closes the screen.
 */
package com.obvivio.basic.assistant.coach_handoff

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.assistant.api.RiaApi
import app.binding3.CoordinatorListBinding
import app.binding3.StatsRowBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver

class UserQuestionsActivity : ViewBindingFragment<CoordinatorListBinding>() {
    /**
     * -1 means no specific question. It is both the default and the fallback for a missing "q_id"
     * argument, and onCreate treats it as a request for the full list.
     */
    private var questionId: Int = -1

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun inflateBinding(): CoordinatorListBinding {
        return CoordinatorListBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        questionId = arguments.getInt("q_id", -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ARROW_BACK)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            title = getString(R.string.user_questions_title)
        }

        // Stays up until one of the fetch callbacks dismisses it, so the expert lookup in
        // setAnswers runs after it is gone.
        startProgressDialog("", getString(R.string.progress_message), false)

        if (questionId == -1) {
            fetchAllAnswers()
        } else {
            fetchAnswer(questionId)
        }
    }

    override fun onDestroy() {
        // Disposing before super cancels pending requests and lookups, so no onSuccess or
        // onComplete callback can call finish or set the adapter afterwards.
        disposables.dispose()

        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Wraps the single answer in a one-element list, so both fetch paths share setAnswers and the
     * same adapter. A non-2xx status or a null body is handled like a network error: a toast, then
     * finish.
     */
    private fun fetchAnswer(questionId: Int) {
        RiaApi.getCoachAnswer(questionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<CoachAnswer?>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    // Registered on subscribe, so onDestroy can cancel the request while it is
                    // still in flight.
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dismissProgressDialog()

                    ToastUtils.showMessage(R.string.sth_went_wrong)
                    finish()
                }

                override fun onSuccess(t: Response<CoachAnswer?>) {
                    super.onSuccess(t)

                    dismissProgressDialog()

                    val coachAnswer: CoachAnswer? = t.body()
                    if (t.isSuccessful && coachAnswer != null) {
                        setAnswers(listOf(coachAnswer))
                    } else {
                        ToastUtils.showMessage(R.string.sth_went_wrong)
                        finish()
                    }
                }
            })
    }

    /**
     * An empty list counts as success and shows no rows, while a null body or an unsuccessful
     * status closes the screen.
     */
    private fun fetchAllAnswers() {
        RiaApi.getCoachQuestions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<MutableList<CoachAnswer?>?>?>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dismissProgressDialog()

                    ToastUtils.showMessage(R.string.sth_went_wrong)
                    finish()
                }

                override fun onSuccess(t: Response<MutableList<CoachAnswer?>?>) {
                    super.onSuccess(t)

                    dismissProgressDialog()

                    // A body of [a, null, b] becomes [a, b]. A null body stays null and goes to
                    // the error branch.
                    val coachAnswers: List<CoachAnswer>? = t.body()?.filterNotNull()
                    if (t.isSuccessful && coachAnswers != null) {
                        setAnswers(coachAnswers)
                    } else {
                        ToastUtils.showMessage(R.string.sth_went_wrong)
                        finish()
                    }
                }
            })
    }

    /**
     * Fills a map from the answeredBy username to Expert on an IO thread, skipping blank names,
     * and builds the adapter only in onComplete, once the map is filled. A username that appears
     * in several answers is looked up again each time and overwrites the same key.
     */
    private fun setAnswers(answers: List<CoachAnswer>) {
        val experts = mutableMapOf<String, Expert>()
        // Expert details are looked up off the main thread before the list is shown
        Completable.fromCallable {
            for (answer in answers) {
                if (!answer.answeredBy.isNullOrBlank()) {
                    // The ?: continue skips the assignment when the lookup returns null, so that
                    // answer stays out of the map and later renders as unanswered.
                    experts[answer.answeredBy] =
                        ExpertConnectUtils.getExpertDataForUserName(this@UserQuestionsActivity, answer.answeredBy) ?: continue
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    disposables.add(d)
                }

                override fun onComplete() {
                    super.onComplete()

                    binding.list.adapter = AnswersAdapter(this@UserQuestionsActivity, answers, experts)
                }
            })
    }

    /**
     * Uses expertMap to decide whether a row shows the answer with coach details or the
     * placeholder text.
     */
    class AnswersAdapter(
        private val context: Context,
        private val coachAnswers: List<CoachAnswer>,
        private val expertMap: Map<String, Expert>
    ) : RecyclerView.Adapter<AnswersAdapter.AnswerViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val noAnswerText = context.getString(R.string.no_answer_assistant_question)
        /**
         * One listener serves every row. It reads the CoachAnswer from the tapped view's tag and
         * opens the answer screen only for status code 2; code 1 or any other code does nothing.
         */
        private val clickListener = View.OnClickListener { view ->
            val answer = view?.tag as CoachAnswer?

            if (answer != null && AnswerType.fromCode(answer.status) == AnswerType.Answered) {
                AssistantAnswerActivity.start(context, answer)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
            return AnswerViewHolder(clickListener, StatsRowBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
            holder.bind(coachAnswers[position])
        }

        override fun getItemCount(): Int {
            return coachAnswers.size
        }

        inner class AnswerViewHolder(
            allClickListener: View.OnClickListener,
            private val itemBinding: StatsRowBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {
            init {
                // Both the answer text and the whole row carry the listener, and bind tags both
                // views, so either tap reaches the same CoachAnswer.
                itemBinding.valueText.setOnClickListener(allClickListener)
                itemBinding.root.setOnClickListener(allClickListener)
            }

            fun bind(answer: CoachAnswer) {
                itemBinding.titleText.text = HtmlUtils.fromHtml(answer.question)

                val expert = expertMap[answer.answeredBy]
                // A row shows as answered only with non-blank answer text and a resolved expert.
                // For example, an answer whose coach lookup returned nothing shows the no-answer
                // text and hides the coach details, even though text exists.
                if (answer.answer.isNullOrBlank() || expert == null) {
                    itemBinding.valueText.text = HtmlUtils.fromHtml(noAnswerText)

                    itemBinding.contentLayout.isVisible = false
                } else {
                    itemBinding.valueText.text = HtmlUtils.fromHtml(answer.answer)
                    HMeStringUtils.makeTextViewResizable(itemBinding.valueText, 3, context.getString(R.string.read_more), false, ContextCompat.getColor(context, R.color.blue_color_light), false, null, null)

                    itemBinding.contentLayout.isVisible = true

                    val experRealName = ExpertConnectUtils.getNameOfTheExpert(expert.username, expert.name)
                    itemBinding.subtitleText.text = context.getString(R.string.expert_name_experttype, experRealName, ExpertConnectHelper.getExpertTypeName(context, expert.expertType))
                    itemBinding.unitText.text = answer.answeredAtRelative

                    ImageLoader2.loadRoundedImage(context, answer.answeredByPic, itemBinding.icon, R.drawable.expert_placeholder)
                }

                // The tags are reset on every bind because the click listener reads them, and a
                // recycled holder would otherwise keep the previous item's answer.
                itemBinding.valueText.tag = answer
                itemBinding.root.tag = answer
            }
        }
    }

    companion object {
        /**
         * Puts no "q_id" extra on the intent, so this entry point does not request a single
         * question.
         */
        fun start(context: Context) {
            val intent: Intent = Intent(context, UserQuestionsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
