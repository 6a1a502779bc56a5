/*
 * Shows a feedback questionnaire for a screen name passed at launch, loading its config through
 * FeedbackViewModel and sending the collected answers back through it. extractArguments fills the
 * launch values before onCreate checks them. A blank screen name shows an error and closes the
 * screen, and one screen name is forwarded to NorreLiaFeedbackActivity instead. While the config
 * loads, a shimmer placeholder is shown; bindConfig then builds a ConcatAdapter2 of a header plus
 * one adapter per supported question and reveals the list. The submit button validates the text
 * answers, gathers every answer and hands them to the view model, whose result shows a toast and
 * closes the screen on success.
 */
package com.obvivio.basic.feedback.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.concat.ConcatAdapter2
import analytics.EventObserver
import app.binding3.ShimmerToolbarBinding
import com.obvivio.basic.R
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import feedback.FeedbackUiModel
import questionnaire.HeaderAdapter
import questionnaire.QuestionRatingAdapter
import questionnaire.DescriptiveFeedbackAdapter as QuestionTextAdapter

/**
 * Feedback screen for capturing user responses including rating and text questions.
 * Uses adapters from the questionnaire module.
 */
class FeedbackActivity : BaseViewBindingActivity<ShimmerToolbarBinding>() {
    private var screenName: String? = null
    /**
     * Pixel distance that switches the dividers, resolved lazily so resources are read on first
     * use rather than at construction.
     */
    private val scrollThreshold by lazy {
        resources.getDimensionPixelSize(
            R.dimen.feedbackScrollThreshold
        )
    }

    companion object Launcher {

        /**
         * Both extras are read back by extractArguments under the same keys, with the rating
         * travelling as a Float.
         */
        fun start(context: Context, screen: String, rating: Float) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("feedback_screen", screen)
            intent.putExtra("rating", rating)
            context.startActivity(intent)
        }
    }

    /**
     * Rating passed in the launch arguments, -1 when absent. Used as the initial value of rating questions.
     */
    private var rating = -1f

    /**
     * All text and rating questions by question id.
     */
    private var questionsById: HashMap<Int, Question> = HashMap()

    /**
     * Text questions adapter.
     */
    private var questionItems = mutableListOf<QuestionTextAdapter>()

    /**
     * Rating questions adapter.
     */
    private var ratingItems = mutableListOf<QuestionRatingAdapter>()

    /**
     * ViewModel for feedback operations
     */
    private val viewModel: FeedbackViewModel by viewModels()

    override fun createBinding(): ShimmerToolbarBinding {
        return ShimmerToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        screenName = arguments.getString("feedback_screen")
        // Defaults to -1, which is the value rating questions start from when no rating was
        // passed.
        rating = IntentUtils.getFloatFromDeeplink(arguments, "rating", -1f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs after super.onCreate, so extractArguments has already filled screenName; a null or
        // blank name means there is no questionnaire to request.
        if (screenName.isNullOrBlank()) {
            showErrorAndFinish()
            return
        }

        // This screen name has its own feedback flow, so the request is forwarded with the same
        // rating and this activity closes without loading a config.
        if (screenName == "NorreLiaActivity") {
            NorreLiaFeedbackActivity.start(this, rating, screenName!!)
            finish()
            return
        }

        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1000)
            .setIntensity(0.35f)
            .build()

        binding.shimmerLayout.setShimmer(shimmer)
        // The list and submit button stay hidden until bindConfig reveals them, so a partly built
        // form cannot be submitted.
        binding.recyclerList?.isVisible = false
        binding.buttonAction?.isVisible = false
        binding.shimmerLayout?.isVisible = true
        binding.shimmerLayout.startShimmer()

        // A null config is treated as a load failure and closes the screen with the generic error.
        screenName?.let { screen ->
            viewModel.questionnaireLiveData.observe(this) { config ->
                if (config == null) {
                    showErrorAndFinish()
                } else {
                    bindConfig(config)
                }
            }
            // On success the screen name is logged with the submit action and the screen closes;
            // on failure only a toast is shown, so the form stays open for another try.
            viewModel.submitResultLiveData.observe(
                this,
                EventObserver { success ->
                    if (success) {
                        ToastUtils.showMessage(R.string.feedbackSubmitted)
                        val properties = HashMap<String, Any>(2)
                        properties["type"] = screen
                        properties["user_actions"] = "submit_feedback"
                        CleverTapUtils2.sendEventWithMap("diy_feedback", properties)
                        finish()
                    } else {
                        ToastUtils.showMessage(R.string.feedbackSubmitFailed)
                    }
                }
            )

            viewModel.loadFeedbackConfig(screen)
        }
    }

    fun attachScrollListener() {
        // Set recycler view scroll listener
        binding.recyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The bottom divider is hidden while the list is scrolled less than the threshold
                // from the top; for example, offset 10 with a threshold of 24 hides it.
                if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                    binding.viewDividerBottom?.isVisible = false
                } else {
                    binding.viewDividerBottom?.isVisible = true
                }
                // The top divider is hidden while ViewUtils2.isMaxScrollReached returns true and
                // is shown otherwise.
                val toBottom =
                    ViewUtils2.isMaxScrollReached(scrollThreshold, recyclerView)
                if (toBottom) {
                    binding.viewDividerTop?.isVisible = false
                } else {
                    binding.viewDividerTop?.isVisible = true
                }
            }
        })
    }

    private fun bindConfig(config: FeedbackUiModel) {
        supportActionBar?.title = config.title
        attachScrollListener()

        val adapter = ConcatAdapter2()
        // The header is added first, so the question adapters appended later follow it in order.
        adapter.addAdapter(HeaderAdapter(this, config.header, config.iconUrl))

        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = adapter

        // The handler reads questionItems and ratingItems when it is clicked, so it sees the
        // adapters added further down even though it is set up before them.
        binding.buttonAction.setOnClickListener {
            val answerList = mutableListOf<Answer>()
            // Text answers are checked in list order. The first required question with a null or
            // blank answer is flagged and redrawn, and the click ends there without submitting.
            questionItems.forEach { adapterItem ->
                if (adapterItem.question.isRequired && adapterItem.answer.isNullOrBlank()) {
                    adapterItem.setError(true)
                    // getAdapterOffset gives the item's position in the combined list, and the
                    // range check skips the redraw when that offset is negative or past the end.
                    val indexOfItem = adapter.getAdapterOffset(adapterItem)
                    if (indexOfItem in 0..<adapter.itemCount) {
                        adapter.notifyItemChanged(indexOfItem)
                    }
                    return@setOnClickListener
                }
                // An optional question left null is omitted, but a blank optional answer is still
                // sent.
                adapterItem.answer?.let {
                    answerList.add(Answer(adapterItem.question.id, it))
                }
            }

            // After the loop this holds the rating of the last rating question, or stays null when
            // there are none, so the analytics rating key is only added if at least one rating
            // question exists.
            var currentRating: Float? = null

            ratingItems.forEach { adapterItem ->
                currentRating = adapterItem.getCurrentRating()
                // The rating is sent in its string form.
                answerList.add(Answer(adapterItem.getQuestion().id, "$currentRating"))
            }

            val properties = HashMap<String, Any>(2)
            properties["type"] = config.screen
            currentRating?.let { properties["rating"] = it }
            properties["user_actions"] = "submit_feedback_click"
            CleverTapUtils2.sendEventWithMap("diy_feedback", properties)
            viewModel.submitAnswers(answerList)
        }

        // Only type 0 and type 5 questions are used; any other type is skipped and never enters
        // questionsById or the answers.
        config.questions.forEach { q ->
            when (q.type) {
                // text question
                0 -> {
                    questionsById[q.id] = q
                    val item = QuestionTextAdapter(this, q)
                    questionItems.add(item)
                    adapter.addAdapter(item)
                }
                // rating question
                5 -> {
                    questionsById[q.id] = q
                    // Each rating adapter starts from the launch rating, which is -1 when none was
                    // passed.
                    val item = QuestionRatingAdapter(this, q, rating)
                    ratingItems.add(item)
                    adapter.addAdapter(item)
                }
            }
        }
        viewModel.resetFeedbackScreen(config.screen)
        // One full refresh covers all the adapters added above.
        adapter.notifyDataSetChanged()
        // A failure while swapping the shimmer for the list is reported to CrashReporter instead
        // of crashing the screen.
        try {
            binding.shimmerLayout.stopShimmer()
            binding.recyclerList?.isVisible = true
            binding.buttonAction?.isVisible = true
            binding.shimmerLayout?.isVisible = false
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun showErrorAndFinish() {
        ToastUtils.showMessage(R.string.genericError)
        finish()
    }

    /**
     * Up navigation closes this screen directly.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
