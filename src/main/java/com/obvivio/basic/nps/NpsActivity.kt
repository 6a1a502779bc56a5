/*
 * Runs a net promoter survey screen: the user picks a rating, then picks reasons, and both answers
 * are posted before a thank-you view appears. onCreate may close the screen or hand off to another
 * NPS screen. Otherwise it loads the question list from the helper's cache or the network and
 * requires a range-style first question. A rating moves the layout to the follow-up state, where
 * up to four checkboxes come from questions[1] or questions[2]. Submitting posts the rating answer
 * first, then the reasons answer, and only then shows the thank-you view. Network subscriptions go
 * into disposables, which onDestroy clears, and each callback checks whether the activity is
 * finished before touching views.
 */
package com.obvivio.basic.nps

import com.obvivio.basic.nps.PlanActivityRequest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.diy.nps.view.NpsIntroActivityImpl
import com.obvivio.basic.diy.nps.view.SpNpsActivity
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.VerificationInfo
import app.binding3.FormCheckboxBinding
import app.featureflags2.FeatureFlagPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.base.rx.LoggingObserver
import retrofit2.Response
import java.util.concurrent.TimeUnit

class NpsActivity : BindingActivity<FormCheckboxBinding>() {

  /**
   * Parsed from the chosen radio button's label. It picks the follow-up question (8 or less uses
   * questions[1], above 8 uses questions[2]) and the thank-you branch (7..10 gets referral
   * actions). So 7 and 8 get the low-score reasons and also the referral actions.
   */
  private var rating = 0
  /**
   * Set once in onCreate. It is only read as the popup_source value of the submit event.
   */
  private var premium = false
  /**
   * Stays -1 when the argument is absent. Values below 1 become 8 when the questionnaire is
   * fetched.
   */
  private var questionType = -1
  /**
   * Only reported as the "day" field of the submit event.
   */
  private var days = -1
  private var referrer: String? = null
  private var htmSource: String? = null
  private var source: String? = null
  private var key: String? = null
  /**
   * Comes from the arguments or is filled in by fetchSecretKeysThenShow. It is sent with both
   * posted answers.
   */
  private var verificationId: String? = null
  /**
   * When true and no verificationId was passed, a verification id must be fetched before the
   * question can be shown.
   */
  private var inAppSource = false
  /**
   * When null, sendAction reports nothing.
   */
  private var planName: String? = null
  /**
   * Index 0 is the rating question, and indexes 1 and 2 are the follow-up questions. The list
   * stays empty until processQuestions accepts a list.
   */
  private var questions: List<Question> = emptyList()

  /**
   * Holds the questionnaire, secret-key and answer subscriptions so that onDestroy can cancel them
   * together.
   */
  private val disposables = CompositeDisposable()
  /**
   * Read once when the activity is constructed. Only onCreate uses it, to derive premium.
   */
  private val profile = ObvivioApp.getInstance().profile

  /**
   * Helper for NPS rating logic
   */
  private val npsHelper by lazy {
    // Created on first use. The screen closes or hands off before reaching this when NPS is
    // disabled or a plan was purchased, and in those cases the helper is never built.
    NpsHelper(this, profile, lifecycleScope, FeedbackPreference(this))
  }

  override fun inflateBinding(): FormCheckboxBinding = FormCheckboxBinding.inflate(layoutInflater)

  /**
   * Missing keys leave the defaults: -1 for the ints, null for the strings and false for
   * in-app-source.
   */
  override fun extractArguments(arguments: Bundle) {
    days = arguments.getInt("days", -1)
    questionType = arguments.getInt("question_type", -1)
    htmSource = arguments.getString("htm_source", null)
    referrer = arguments.getString(ActivityUrlHandler.REFERRER_KEY, null)
    source = arguments.getString("source", null)
    verificationId = arguments.getString("verification_id", null)
    key = arguments.getString("key", null)
    inAppSource = arguments.getBoolean("in-app-source")
    planName = arguments.getString("plan_name", null)

    IxtevoLogger.debug("debug-nps", "Referrer: $referrer")
  }

  override fun onBackPressed() {
    // Reports "dismissed" against planName after the normal back handling has run.
    super.onBackPressed()
    sendAction("dismissed")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The early exits are checked in order: NPS disabled, then plan purchased (handed to
    // SpNpsActivity), then the v2 flag (handed to the intro screen). Each one finishes before any
    // layout work.
    if (!NpsPreferences.getInstance().isNpsEnabled()) {
      finish()
      return
    }

    if (LorneVikPreference.instance.isPlanPurchased) {
      SpNpsActivity.start(this, null, questionType)
      finish()
      return
    }

    // Clearing the "notifications" source here means the v2 screen, the shared referral link and
    // every posted Answer receive null instead.
    if (source == "notifications") {
      source = null
    }
    if (FeatureFlagPreferences.getInstance().netPromoterScoreV2) {
      val qType = npsHelper.getAdjustedQuestionType(questionType)
      NpsIntroActivityImpl.startWithDetails(this, qType, verificationId, key, htmSource, source, referrer, planName)
      finish()
      return
    }

    // Restores the free-text feedback that onSaveInstanceState stored under "other_feedback".
    if (savedInstanceState != null && savedInstanceState.containsKey("other_feedback")) {
      val otherFeedback = savedInstanceState.getString("other_feedback")
      binding.editText.setText(otherFeedback)
    }

    // Only paid users whose profile has isOtmOtcUser false count as premium.
    premium = profile.isPaidUser && !profile.isOtmOtcUser
    // Use cached questions if available
    val cached = npsHelper.getNpsQuestionnaireList()
    // A non-empty cached list skips the network. For example, questionType -1 or 0 fetches type 8,
    // while 3 fetches type 3.
    if (!cached.isNullOrEmpty()) {
      processQuestions(cached)
    } else {
      // Question type 8 is used when none was passed
      fetchQuestionnaire(if (questionType < 1) 8 else questionType)
    }

    // Only reached when the screen stays open, after question loading has started.
    ReferralUtils.fetchAndSaveReferralData(true)
  }

  override fun onDestroy() {
    // Cancels pending network callbacks so they cannot run against destroyed views.
    if (!disposables.isDisposed) {
      disposables.dispose()
    }
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saved so the typed feedback survives recreation; onCreate restores it.
    outState.putString("other_feedback", binding.editText.text.toString())
  }

  override fun onStop() {
    // In-flight requests keep running while the screen is stopped, so their callbacks still run.
    // onDestroy disposes them for good.
    super.onStop()
  }

  private fun fetchQuestionnaire(questionType: Int) {
    // parseQuestionnaire runs on the io thread. A failed request shows an error toast and closes
    // the screen. An unsuccessful HTTP response becomes an empty list, which processQuestions then
    // rejects.
    QuestionnaireApi.getNpsQuestionnaire(questionType)
      .map { response -> parseQuestionnaire(response) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ErrorAwareObserver<List<Question>>() {
        override fun onError(e: Throwable) {
          super.onError(e)
          ApiErrorUtils.showErrorMessageToast(e, null)
          finish()
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          disposables.add(d)
        }

        override fun onSuccess(list: List<Question>) {
          super.onSuccess(list)
          processQuestions(list)
        }
      })
  }

  /**
   * The body is cast to List<Question> unchecked. The anonymous TypeToken subclass keeps the
   * generic element type so that Gson serializes the list as questions when it stores the JSON in
   * NpsPreferences.
   */
  private fun parseQuestionnaire(response: Response<*>): List<Question> {
    if (response.isSuccessful) {
      val questionnaire = response.body() as List<Question>
      val type = object : TypeToken<List<Question>>() {

      }.type
      val questionnaireJson = Gson().toJson(questionnaire, type)
      NpsPreferences.getInstance().setNpsJson(questionnaireJson)
      return questionnaire
    }

    return emptyList()
  }

  private fun processQuestions(questions: List<Question>) {
    // An empty list, whether cached or fetched, shows an unavailable message and closes the
    // screen.
    if (questions.isEmpty()) {
      ToastUtils.showMessage(getString(R.string.nps_questions_unavailable))
      CrashReporter.logMessage("NPS question list is empty")
      finish()
      return
    }
    this@NpsActivity.questions = questions
    val question = questions[0]
    // The screen only renders style 5 as its rating question. Any other first-question style
    // closes it.
    if (question.style != 5) {
      try {
        Toast.makeText(this, StringResourceIds.unsupportedQuestionStyle, Toast.LENGTH_SHORT).show()
        // Only logs when the toast was attempted off the main thread. Both callers reach here on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
          IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
        }
      } catch (e: Exception) {
        CrashReporter.reportException(e, true)
      }
      CrashReporter.logMessage("NPS question style is not range style")
      finish()
      return
    }
    showOrVerifyQuestion(question)
  }

  private fun showOrVerifyQuestion(question: Question) {
    // Verification is fetched only for in-app launches without a verification id. Non-in-app
    // launches, and in-app launches that already carry an id, show the question at once.
    if (!inAppSource || !verificationId.isNullOrEmpty()) {
      showQuestion(question)
    } else {
      fetchSecretKeysThenShow(question)
    }
  }

  /**
   * Records the view, stores the current ISO time as the last-shown moment through the helper,
   * binds the question, and logs the htm source with the referrer.
   */
  private fun showQuestion(question: Question) {
    sendViewedEvent()
    val date = DateUtils2.getIsoFormatNowString()
    npsHelper.saveLastShownAt(date)
    showQuestionText(question)
    htmSource.eLogNps(referrer)
  }

  /**
   * An unsuccessful response shows the server's error toast and closes the screen. A missing body
   * or empty id shows an unavailable message and closes it. Otherwise the id is kept for the later
   * answers.
   */
  private fun fetchSecretKeysThenShow(question: Question) {
    QuestionnaireApi.getNpsSecretKeys()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ErrorAwareObserver<Response<VerificationInfo>>() {
        override fun onError(e: Throwable) {
          super.onError(e)
          ApiErrorUtils.showErrorMessageToast(e, null)
          finish()
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          disposables.add(d)
        }

        override fun onSuccess(response: Response<VerificationInfo>) {
          super.onSuccess(response)
          if (!response.isSuccessful) {
            ApiErrorUtils.showResponseToast(response)
            finish()
            return
          }

          val verificationInfo = response.body()
          if (verificationInfo == null || verificationInfo.verificationId.isNullOrEmpty()) {
            ToastUtils.showMessage(getString(R.string.nps_questions_unavailable))
            finish()
          } else {
            this@NpsActivity.verificationId = verificationInfo.verificationId
            try {
              showQuestion(question)
            } catch (ignored: Throwable) {
            }
          }
        }
      })
  }

  private fun showQuestionText(question: Question) {
    binding.subtitleText.text = question.text
    // The button label must be a plain integer once trimmed; for example " 9 " gives 9. Each check
    // change updates the description and starts the follow-up transition.
    binding.itemFooter.ratingGroup.setOnCheckedChangeListener { _, i ->
      val radioButton = findViewById<AppCompatRadioButton>(i)
      rating = radioButton.text.toString().trim().toInt()
      showRating(rating)
      transitionToFollowUp()
    }
  }

  private fun showRating(rate: Int) {
    binding.itemFooter.ratingLabel?.visibility = View.VISIBLE
    binding.itemFooter.ratingDescription?.visibility = View.VISIBLE
    // The helper builds the message from the rating and the first question, or from null if no
    // questions are loaded.
    binding.itemFooter.ratingDescription.text = npsHelper.getRatingMessage(rate, questions.firstOrNull())
  }

  private fun setupRatingListeners() {
    // A null package is used for the generic share button and "com.whatsapp" for the WhatsApp
    // button. Neither closes the screen.
    binding.itemRow.genericShareButton.setOnClickListener { shareReferral(null) }
    binding.itemRow.whatsAppShareButton.setOnClickListener { shareReferral("com.whatsapp") }
    binding.itemRow.referButton.setOnClickListener {
      // Opens the referral landing with source "nps", logs the "refer" action and closes this
      // screen.
      startActivity(ReferralLandingComposeActivity.createIntent(this, "nps"))
      sendPostRatingEvent("refer")
      finish()
    }
    setupDashboardListener()
  }

  private fun shareReferral(packageName: String?) {
    ReferralUtils.shareReferralLink(packageName, this, deepLinkSource = source)
  }

  private fun setupDashboardListener() {
    binding.itemRow.dashboardButton.setOnClickListener {
      PremiumAppUtils.goToDashboardWithNewTask(this)
      finish()
    }
  }

  /**
   * A checkbox becomes visible only when an option is bound to it. Unbound boxes keep whatever
   * visibility the layout gave them.
   */
  private fun setCheckBoxOption(content: String?, checkBox: CheckBox) {
    checkBox.text = content
    checkBox.visibility = View.VISIBLE
  }

  private fun showFollowUpOptions() {
    // For example, rating 5 with two or more questions uses questions[1], and rating 9 with three
    // questions uses questions[2]. Rating 9 with only two questions closes the screen, and so does
    // any rating with a single question.
    val answeredQuestion = if (rating <= 8 && questions.size > 1) {
      questions[1]
    } else {
      if (questions.size > 2) {
        questions[2]
      } else {
        finish()
        return
      }
    }
    val options = answeredQuestion.options
    binding.titleText.text = answeredQuestion.text
    bindOptions(
      options,
      binding.cbNps1,
      binding.cbNps2,
      binding.cbNps3,
      binding.cbNps4
    )

    // The network check runs before validation, so offline taps only show the no-internet message.
    binding.btnSubmit.setOnClickListener {
      if (!BaseUtils.isNetworkAvailable()) {
        ObvivioUtils.showToast(getString(R.string.no_internet_message))
        return@setOnClickListener
      }
      submitRating()
    }

    // IME actions may pass a null event, hence the safe calls. Either Enter key-down or the Done
    // action submits, and the listener returns true so the editor does not handle the action
    // again.
    binding.editText.setOnEditorActionListener { v, actionId, event ->
      val isEnterDown = event?.keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN
      val intercept = (isEnterDown || actionId == EditorInfo.IME_ACTION_DONE)
      if (intercept) {
        submitRating()
        ViewUtils2.hideKeyboard(v)
        true
      } else {
        false
      }
    }
    // The options and submit button appear only after their text and listeners are bound.
    setOptionsVisibility(View.VISIBLE)
  }

  private fun bindOptions(
    options: List<Option>,
    cbOption1: CheckBox,
    cbOption2: CheckBox,
    cbOption3: CheckBox,
    cbOption4: CheckBox
  ) {
    // Only the first four options are bound and any extras are ignored. With fewer than four, the
    // remaining boxes are left untouched.
    options
      .forEachIndexed { index, option ->
        when (index) {
          0 -> setCheckBoxOption(option.content, cbOption1)
          1 -> setCheckBoxOption(option.content, cbOption2)
          2 -> setCheckBoxOption(option.content, cbOption3)
          3 -> setCheckBoxOption(option.content, cbOption4)
        }
      }
  }

  /**
   * True only when the fourth box is checked, its label contains "other" in any case, and the text
   * is blank. For example, "Other reasons" checked with "  " typed returns true.
   */
  private fun isOtherFeedbackEmpty(): Boolean {
    return binding.cbNps4.isChecked &&
      binding.cbNps4.text.contains("other", true) &&
      binding.editText.text.isNullOrBlank()
  }

  private fun setOptionsVisibility(status: Int) {
    binding.llNpsOptions.visibility = status
    binding.btnSubmit.visibility = status
  }

  private fun showThankYou() {
    // Hides the rating row, the options and the submit button. itemRow is shown in both branches.
    binding.itemFooter.hsvNpsRating.visibility = View.GONE
    binding.llNpsOptions.visibility = View.GONE
    binding.btnSubmit.visibility = View.GONE
    binding.itemRow.root?.visibility = View.VISIBLE
    // Ratings 7 through 10 get share, refer and dashboard buttons. Lower ratings get the header's
    // dashboard button plus an automatic move to the dashboard after three seconds.
    if (rating in 7..10) {
      setupRatingListeners()
    } else {
      binding.itemHeader.root?.visibility = View.VISIBLE
      binding.itemHeader.thankYouDashboardButton.setOnClickListener {
        PremiumAppUtils.goToDashboardWithNewTask(this)
        finish()
      }
      // This delayed completable is not added to disposables, so onDestroy does not cancel it.
      // The finished check inside it stops it from opening the dashboard after the user has
      // already left.
      RxSchedulers.completable<Any>()
        .delay(3, TimeUnit.SECONDS)
        .subscribe(object : LoggingObserver<Any>() {
          override fun onComplete() {
            super.onComplete()
            if (ObvivioUtils.isFinished(this@NpsActivity)) {
              return
            }
            PremiumAppUtils.goToDashboardWithNewTask(this@NpsActivity)
            finish()
          }
        })
    }
  }

  private fun transitionToFollowUp() {
    try {
      // Hides the question text and image first, then clones the follow-up constraints from
      // nps_follow_up_layout.
      setQuestionVisibility(View.GONE)
      val constraintSet = ConstraintSet()
      constraintSet.clone(this, R.layout.nps_follow_up_layout)
      val autoTransition: TransitionSet = AutoTransition()
      // The options are bound only when the animation ends, and only if the screen is still open.
      // Errors while binding are dropped.
      autoTransition.addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
          if (ObvivioUtils.isFinished(this@NpsActivity)) {
            return
          }
          try {
            showFollowUpOptions()
          } catch (ignored: Throwable) {
          }
        }
      })
      // Entering the scene before applying the new constraints lets AutoTransition animate the
      // change from the current layout. Any failure is logged, and the options are then never
      // bound.
      TransitionManager.go(
        Scene(binding.constraintLayout),
        autoTransition
      )
      constraintSet.applyTo(binding.constraintLayout)
    } catch (e: Throwable) {
      CrashReporter.logException(e)
    }
  }

  private fun setQuestionVisibility(status: Int) {
    binding.subtitleText.visibility = status
    binding.imageView.visibility = status
  }

  private fun submitFollowUpOptions() {
    // Runs after the rating answer has been posted. It repeats the selection check because it
    // relies on the boxes still being checked.
    if (!binding.cbNps1.isChecked &&
      !binding.cbNps2.isChecked &&
      !binding.cbNps3.isChecked &&
      !binding.cbNps4.isChecked
    ) {
      ToastUtils.showMessage(R.string.select_option_message)
      return
    }
    val selectedOptions = ArrayList<Option>()
    // Uses the same rating threshold as showFollowUpOptions. showFollowUpOptions has already
    // confirmed that the list is long enough for the chosen index.
    val question = if (rating <= 8) questions[1] else questions[2]
    val options = question.options

    // Each checked box maps to the option at the same index. For example, boxes 1 and 3 give
    // options[0] and options[2].
    if (binding.cbNps1.isChecked) {
      addOption(selectedOptions, options, 0)
    }
    if (binding.cbNps2.isChecked) {
      addOption(selectedOptions, options, 1)
    }
    if (binding.cbNps3.isChecked) {
      addOption(selectedOptions, options, 2)
    }
    if (binding.cbNps4.isChecked) {
      addOption(selectedOptions, options, 3)
    }
    // The chosen question must have a non-null id, or this throws.
    postResponse(question.id!!, selectedOptions)
  }

  private fun addOption(selectedOptions: ArrayList<Option>, options: List<Option>, index: Int) {
    try {
      // Copies only id and content into a new Option. An index past the options list is logged and
      // that box is skipped.
      selectedOptions.add(Option(options[index].id, options[index].content))
    } catch (e: Throwable) {
      CrashReporter.logException(e)
    }
  }

  /**
   * Send the data after selecting the category
   */
  private fun postResponse(quesId: Int, b: ArrayList<Option>) {
    // Extra info is attached only when the referrer is non-blank. The free text from the edit
    // field goes in the answer text slot.
    val extraInfo = referrer?.takeIf { it.isNotBlank() }?.let { Answer.AnswerExtraInfo(it) }
    val answer = Answer(
      quesId,
      b,
      binding.editText.text.toString(),
      htmSource,
      extraInfo,
      key,
      verificationId,
      source
    )
    startProgressDialog("", getString(R.string.submitting_message), false)
    QuestionnaireApi.postQuestionnaireResponse(answer)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : CompletableObserverAdapter(true) {
        // On success it dismisses the progress dialog, sends the submit analytics, shows the
        // thank-you view and reports "answered". Any exception in these steps is swallowed.
        override fun onComplete() {
          if (ObvivioUtils.isFinished(this@NpsActivity)) {
            return
          }
          dismissProgressDialog()
          try {
            sendSubmitEvent(b)
            showThankYou()
            sendAction("answered")
          } catch (ignored: Throwable) {
          }
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          if (ObvivioUtils.isFinished(this@NpsActivity)) {
            return
          }
          // Only the progress dialog is dismissed here, so the follow-up options stay in place for
          // another try.
          dismissProgressDialog()
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          disposables.add(d)
        }
      })
  }

  /**
   * Runs the first of two posts: the rating answer for questions[0]. Only its success triggers the
   * reasons answer. All validation happens before either post, so the second post's own checks
   * pass.
   */
  private fun submitRating() {
    if (questions.isEmpty()) {
      ToastUtils.showMessage(R.string.no_questions_loaded)
      return
    }
    // Check if no options are selected
    if (!binding.cbNps1.isChecked && !binding.cbNps2.isChecked &&
      !binding.cbNps3.isChecked && !binding.cbNps4.isChecked
    ) {
      ToastUtils.showMessage(R.string.select_option_message)
      return
    }
    // Check if EditText is empty when "fourth check box" is selected
    if (isOtherFeedbackEmpty()) {
      ToastUtils.showMessage(R.string.other_feedback_required_message)
      ViewUtils2.setViewBackground(binding.editText, ContextCompat.getDrawable(this, R.drawable.bg_nps_feedback_error))
      return
    }
    ViewUtils2.setViewBackground(binding.editText, ContextCompat.getDrawable(this, R.drawable.bg_nps_feedback_default))
    val extraInfo = referrer?.takeIf { it.isNotBlank() }?.let { Answer.AnswerExtraInfo(it) }

    // The answer text is the rating as a string, for example "9". It sends the first question's
    // full options list, not a selection.
    val question = questions[0]
    val answer = Answer(
      question.id,
      question.options,
      rating.toString(),
      htmSource, extraInfo, key, verificationId, source
    )
    startProgressDialog("", getString(R.string.submitting_feedback_message), false)
    QuestionnaireApi.postQuestionnaireResponse(answer)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : CompletableObserverAdapter(true) {
        override fun onComplete() {
          if (ObvivioUtils.isFinished(this@NpsActivity)) {
            return
          }
          dismissProgressDialog()
          submitFollowUpOptions()
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          // On failure only the dialog is dismissed. The follow-up post is never attempted, so
          // tapping submit again repeats both posts.
          if (ObvivioUtils.isFinished(this@NpsActivity)) return
          dismissProgressDialog()
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          disposables.add(d)
        }
      })
  }

  /**
   * Sends analytical event when nps was rated and posted
   */
  private fun sendSubmitEvent(b: ArrayList<Option>) {
    // Sends two events: a "submitted" status event and a detail map. For example, reasons "Price"
    // and "Other" are sent as the single string "[Price, Other]".
    CleverTapUtils2.sendEventWithExtra("nps", "status", "submitted")
    val reason = ArrayList<String?>()
    for (next in b) {
      reason.add(next.content)
    }
    val popup_source = if (premium) "premium" else "free"
    val map = HashMap<String, Any>(5)
    map["popup_source"] = popup_source
    map["day"] = days
    map["rating"] = rating.toString()
    map["reason"] = reason.toString()
    // more_feedback is true when any feedback text was typed.
    map["more_feedback"] = !ObvivioUtils.isEmpty(binding.editText.text.toString())

    CleverTapUtils2.sendEventWithMap("nps", map)
  }

  /**
   * Sends analytical event when nps is loaded on screen
   */
  private fun sendViewedEvent() {
    CleverTapUtils2.sendEventWithExtra("nps", "status", "viewed")
  }

  private fun sendPostRatingEvent(postRating: String) {
    CleverTapUtils2.sendEventWithExtra("nps", "post_rating_actions", postRating)
  }

  private fun sendAction(action: String) {
    // Sent without being added to disposables. It reports "dismissed" from back presses and
    // "answered" after the reasons post succeeds.
    planName?.let { planCode ->
      NpsRepository.updateActivity(PlanActivityRequest(planCode, action))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CompletableObserverAdapter())
    }
  }

  /**
   * The receiver is the htm source. A null source or referrer is logged as "unknown-source" or
   * "unknown-referrer".
   */
  private fun String?.eLogNps(referrer: String?) {
    EventLogger.logEventWithState("NpsSource", this ?: "unknown-source", referrer ?: "unknown-referrer")
  }

  companion object {
    fun start(context: Context, bundle: Bundle) {
      // Sets htm_source to "in-app" in the caller's own bundle, overwriting any value already
      // under that key, before starting the screen.
      bundle.putString("htm_source", "in-app")
      val intent = Intent(context, NpsActivity::class.java)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }
  }

}
