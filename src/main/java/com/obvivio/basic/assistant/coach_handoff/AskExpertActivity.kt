/*
 * Lets a user type a question, pick an expert type and post both to the coach API. On create, a
 * stored message matching the passed question id prefills the input. A background lookup of a
 * premium user's chosen experts feeds showExpertOptions, which inflates one card per expert type
 * asynchronously and records the checked type in expertType. submitQuestion checks the text and
 * the type, then sends text, type and question id. Every subscription goes into one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.obvivio.basic.assistant.coach_handoff

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat

import app.assistant.api.RiaApi as AssistantApi
import coach2.CoachQuestionRequest
import coach2.CoachResponse
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.assistant.database.AssistantDB
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.FormControlsBinding
import app.binding3.RadioOptionBinding

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import io.reactivex.Single
import app.schedulers.android.MainScheduler
import app.assistant.AssistantMessage
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import schedulers.IoScheduler

import retrofit2.Response

import widgets.selectable.CardRadioButton

class AskExpertActivity : BaseBindingActivity<FormControlsBinding>(), View.OnClickListener {

	/**
	 * Collects every subscription made here so that onDestroy can cancel pending database, lookup
	 * and network work.
	 */
	private val disposables = CompositeDisposable()
	/**
	 * -1 means there is no existing question. Only another value triggers the prefill query, and
	 * the value is sent unchanged in the request.
	 */
	private var questionId: Int = -1
	/**
	 * Starts from the launch argument and is overwritten whenever a card is checked. While it is
	 * -1, submission is refused.
	 */
	private var expertType: Int = -1
	private val profile = ObvivioApp.getInstance().profile

	override fun inflateBinding(): FormControlsBinding {
		return FormControlsBinding.inflate(layoutInflater)
	}

	override fun extractArguments(arguments: Bundle) {
		questionId = arguments.getInt("question_id", -1)
		expertType = arguments.getInt("expert_type", -1)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		window.statusBarColor = Color.WHITE
		// Stays visible until the expert cards finish inflating. The inflate callbacks hide it
		// once their countdown reaches zero.
		binding.progress?.visibility = View.VISIBLE

		if (questionId != -1) {
			Single.fromCallable {
				// Runs on the IO scheduler because it reads the database. The result is observed
				// on the main thread so the input can be updated.
				AssistantDB.getDatabase().assistantMessageDao().getByServerId(questionId.toLong())
			}.subscribeOn(IoScheduler.io()).observeOn(MainScheduler.mainThread())
				.subscribe(object : ErrorAwareObserver<List<AssistantMessage>>() {
					override fun onSubscribe(d: Disposable) {
						super.onSubscribe(d)
						disposables.add(d)
					}

					override fun onSuccess(assistantMessage: List<AssistantMessage>) {
						super.onSuccess(assistantMessage)
						// Only the first matching message is used. An empty list leaves the input
						// untouched.
						val firstMessage = assistantMessage.firstOrNull() ?: return
						binding.input.setText(firstMessage.text)
						// Moves the cursor to the end of the prefilled text.
						binding.input.setSelection(binding.input.text.toString().length)
					}
				})
		}
		Single.fromCallable {
			when {
				// Non-premium users get an empty map, so every card falls back to its generic icon
				// and title.
				!profile.isPremiumUser -> {
					HashMap<String, Expert?>(0)
				}
				else -> {
					ExpertConnectUtils.getExpertsChosen()
				}
			}
		}
			.compose(Schedulers.network())
			.subscribe(object : ErrorAwareObserver<HashMap<String, Expert?>>() {
				override fun onSuccess(expertHashMap: HashMap<String, Expert?>) {
					super.onSuccess(expertHashMap)
					showExpertOptions(expertHashMap)
				}

				override fun onError(e: Throwable) {
					super.onError(e)
					// A failed lookup still builds the cards, just without expert details, so the
					// form remains usable.
					showExpertOptions(HashMap(0))
				}

				override fun onSubscribe(d: Disposable) {
					super.onSubscribe(d)
					disposables.add(d)
				}
			})

		binding.closeButton.setOnClickListener(this)
		binding.submit.setOnClickListener(this)
	}

	private fun submitQuestion() {
		val questionText = binding.input.text.toString()
		// Whitespace-only text counts as blank and is checked before the expert type, so the text
		// prompt is shown first.
		if (questionText.isBlank()) {
			ToastUtils.showMessage(getString(R.string.enterQuestionPrompt))
			return
		}

		if (expertType == -1) {
			ToastUtils.showMessage(getString(R.string.selectExpertPrompt))
			return
		}

		// Not cancelable, so the user cannot dismiss the dialog while the request is in flight.
		startProgressDialog("", getString(R.string.submittingQuestion), false)
		AssistantApi.postCoachQuestion(
				CoachQuestionRequest(
						questionText,
						expertType,
						questionId
				)
		)
			.compose(Schedulers.network())
			.subscribe(object : ErrorAwareObserver<Response<CoachResponse>>() {
				override fun onSuccess(coachResponse: Response<CoachResponse>) {
					super.onSuccess(coachResponse)
					dismissProgressDialog()
					val coachResponseBody = coachResponse.body()
					val responseText = coachResponseBody?.responseText
					// Only a successful HTTP status marks the user as having asked and closes the
					// screen. Otherwise the parsed error body becomes the toast and the form stays
					// open.
					if (coachResponse.isSuccessful) {
						AssistantPreference.getInstance().setUserAskedCoachQuestion(true)
						// The assistant screen opens only when the server returned a non-blank
						// reply. Either way this activity finishes.
						if (!responseText.isNullOrBlank()) {
							AssistantActivity.start(
									this@AskExpertActivity,
									"coach_handoff"
							)
						}
						finish()
                        return
                    }
                    ToastUtils.showMessage(
                        ApiErrorUtils.getRestErrorMessage(
                            this@AskExpertActivity,
                            ApiErrorUtils.parseErrorBody(coachResponse),
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Transport failures show a generic message. The dialog is dismissed on both
                    // the success and error paths.
                    dismissProgressDialog()
                    ToastUtils.showMessage(R.string.genericError)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    private fun showExpertOptions(experts: HashMap<String, Expert?>) {
        val context = this
        // The numbers 1, 2 and 5 are the type codes compared with expertType and sent with the
        // question. Each option looks up its expert by a fixed map key, and an absent key gives
        // null.
        val optionsList = listOf(
            ExpertOption(
                getString(R.string.dietitian),
                ContextCompat.getDrawable(context, R.drawable.icDietitian),
                R.color.dietitianColor,
                1,
                experts["dietitian"]
            ),
            ExpertOption(
                getString(R.string.trainer),
                ContextCompat.getDrawable(context, R.drawable.icTrainer),
                R.color.trainerColor,
                2,
                experts["trainer"]
            ),
            ExpertOption(
                getString(R.string.yogaExpert),
                ContextCompat.getDrawable(context, R.drawable.icYoga),
                R.color.yogaColor,
                5,
                experts["yoga"]
            )
        )

        // Counts the cards still to inflate. Each inflate callback decrements it, so with three
        // options the spinner hides after the third callback.
        var count = optionsList.size

        val asyncLayoutInflater = AsyncLayoutInflater(this)
        val typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        val iconPadding = resources.getDimensionPixelSize(R.dimen.expertIconPadding)

        val inflateChildListener = object : CardRadioButton.InflateChildListener {
            override fun onInflateChild(group: CardRadioButton, view: View, data: Any?) {
                // Data that is not an ExpertOption returns early, which also skips the countdown
                // below.
                val option = data as? ExpertOption ?: return
                val optionBinding = RadioOptionBinding.bind(view)
                // With a chosen expert, the card shows that expert's rounded picture and name
                // without padding. Otherwise it shows a padded, tinted generic icon, a resized
                // title and no subtitle.
                if (option.expert != null) {
                    optionBinding.ivIcon.setPadding(0, 0, 0, 0)
                    ImageLoader2.loadRoundedImage(
                        this@AskExpertActivity,
                        option.expert.profile_pic,
                        optionBinding.ivIcon,
                        R.drawable.profilePlaceholder
                    )
                    optionBinding.tvSubTitle.text = option.expert.name
                } else {
                    optionBinding.ivIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                    // mutate keeps the tint from affecting other users of the same drawable
                    // resource.
                    val icon = option.drawable?.mutate()
                    icon?.setColorFilter(
                        ContextCompat.getColor(this@AskExpertActivity, option.color),
                        PorterDuff.Mode.SRC_IN
                    )
                    optionBinding.ivIcon.setImageDrawable(icon)
                    optionBinding.tvTitle.typeface = typeface
                    val textSize = resources.getDimensionPixelSize(R.dimen.expertTitleTextSize).toFloat()
                    optionBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    optionBinding.tvSubTitle?.visibility = View.GONE
                }
                optionBinding.tvTitle.text = option.designation

                // Pre-checks the card whose type matches the one passed at launch.
                if (option.expertType == this@AskExpertActivity.expertType) {
                    optionBinding.radioButton.isChecked = true
                }
                // Each card is attached to the radio group only after its layout has inflated.
                binding.radioGroup.addView(group)
                group.setChangeListener(object : CardRadioButton.CheckedStateListener {
                    override fun onChecked() {
                        optionBinding.radioButton.isChecked = true
                        // Checking a card replaces the type that submitQuestion will send.
                        this@AskExpertActivity.expertType = option.expertType
                    }

                    override fun onUnchecked() {
                        optionBinding.radioButton.isChecked = false
                    }
                })
                count--
                binding.progress?.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
        // Set before any inflation starts. With a non-empty list, the spinner stays visible until
        // the callbacks finish.
        binding.progress?.visibility = if (count > 0) View.VISIBLE else View.GONE
        // The constructed cards are not kept here. Each one reaches the screen through the inflate
        // listener, which adds it to the radio group.
        for (expertOption in optionsList) {
            CardRadioButton(
                this,
                asyncLayoutInflater,
                R.layout.expertOptionItem,
                null,
                expertOption,
                inflateChildListener
            )
        }
    }

	override fun onClick(view: View?) {
		// A null view is ignored, and ids other than close and submit do nothing.
		view?.run {
			if (view.id == binding.closeButton.id) {
				finish()
			} else if (view.id == binding.submit.id) {
				submitQuestion()
			}
		}
	}

	override fun onDestroy() {
		// Disposing before the superclass teardown stops pending callbacks from reaching views
		// after destruction.
		disposables.dispose()
		super.onDestroy()
	}

	/**
	 * Holds a card's label, icon, tint colour resource and type code, together with the expert
	 * chosen for that type, if any.
	 */
	class ExpertOption(
		val designation: String,
		val drawable: Drawable?,
		val color: Int,
		val expertType: Int,
		val expert: Expert?
	)
}
