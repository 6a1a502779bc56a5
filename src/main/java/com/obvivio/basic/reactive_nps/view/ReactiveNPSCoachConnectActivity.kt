/*
 * Shows a showcase template for a chosen answer together with a list of experts, and lets the user
 * book an audio call with the expert they tap. Two launch extras drive it: the FlowQuestion
 * supplies the texts and banner, and expertType picks where the experts come from, either the map
 * of chosen experts when it is 0 or a single expert looked up by a type key. Both loads run on the
 * io scheduler, deliver on the main thread and are registered in one CompositeDisposable. onStop
 * clears them and onStart rebinds if no list had been shown yet, while onDestroy disposes the
 * composite for good.
 */
package com.obvivio.basic.reactive_nps.view

import app.expert.adapter.ExpertChoiceAdapter as PelmeTorAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.activities.BookingActivity
import com.obvivio.basic.constants.BookingConstants
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.valbevel.data.model.ShowcaseTemplate
import com.obvivio.basic.utils.ExpertConnectUtils
import app.binding3.GuidelineScrollBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.rx.NullableSingleObserverAdapter as NullableObserver

class ReactiveNPSCoachConnectActivity : BindingActivity<GuidelineScrollBinding>() {

    private var flowQuestion: FlowQuestion? = null
    private var selectedOption: Option? = null
    /**
     * Defaults to 0 when the extra is missing, which puts the screen in chosen-experts mode.
     */
    private var expertType: Int = 0
    /**
     * Set only by the adapter's click callback, so it stays null until the user taps an expert.
     */
    private var selectedExpert: Expert? = null
    /**
     * Becomes true once any list reaches the adapter, even an empty one; onStop uses it to decide
     * whether a reload is needed.
     */
    private var expertsShown = false
    private var reloadExperts = false

    private val disposables = CompositeDisposable()

    companion object CoachConnectLauncher {

        fun start(context: Context, flowQuestion: FlowQuestion, expertType: Int, selectedOption: Option) {
            Intent(context, ReactiveNPSCoachConnectActivity::class.java)
                .apply {
                    putExtra("flow_question", flowQuestion)
                    putExtra("expert_type", expertType)
                    putExtra("selectedOption", selectedOption)
                    context.startActivity(this)
                }
        }

    }

    override fun inflateBinding(): GuidelineScrollBinding {
        return GuidelineScrollBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        flowQuestion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("flow_question", FlowQuestion::class.java)
        } else {
            arguments.getParcelable("flow_question")
        }

        selectedOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("selectedOption", Option::class.java)
        } else {
            arguments.getParcelable("selectedOption")
        }

        expertType = arguments.getInt("expert_type", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val templateData = flowQuestion?.showcaseTemplate
        // Without a template there is nothing to show, so the user gets a generic error toast and
        // the activity finishes before any binding or listeners are set up.
        if (templateData == null) {
            try {
                Toast.makeText(this, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported here instead of being thrown, so
                // finish still runs.
                CrashReporter.logException(e, true)
            }
            finish()
            return
        }

        bindTemplate(templateData)

        setupListeners()
    }

    private fun bindTemplate(showcaseTemplate: ShowcaseTemplate) {
        with(binding) {
            // orEmpty maps null template fields to an empty string before they reach the text
            // views.
            valueText.text = showcaseTemplate.title.orEmpty()
            subtitleText.text = showcaseTemplate.desc.orEmpty()
            titleText.text = showcaseTemplate.thumbTitle.orEmpty()

            ImageLoader2.loadImage(image.context, showcaseTemplate.bannerImageUrl, image)

            // Type 0 lists the user's chosen experts; any other type loads the single expert for that type
            when (expertType) {
                0 -> {
                    titleText.visibility = View.VISIBLE
                    includedSection.cardView.visibility = View.VISIBLE
                    includedSection.itemsRecycler.visibility = View.VISIBLE

                    loadExpertsChosen()
                }
                else -> {
                    titleText.visibility = View.GONE

                    // The !! throws a NullPointerException if the helper returns no key for this
                    // expertType.
                    val expertKey = ExpertConnectHelper.getExpertTypeKey(expertType)!!
                    loadExpertForKey(expertKey)
                }
            }
        }
    }

    /**
     * The parameter is the String key from ExpertConnectHelper and shadows the Int field of the
     * same name.
     */
    private fun loadExpertForKey(expertType: String) {
        ExpertConnectUtils.getExpertForKeySingle(this, expertType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NullableObserver<Expert>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registering the Disposable lets onStop cancel this load and onDestroy
                        // dispose it.
                        disposables.add(d)
                    }

                    // A found expert becomes a one-item list; a null result only shows an error
                    // toast and leaves expertsShown false, so a later stop and start retries the
                    // lookup.
                    override fun onNullableNext(expert: Expert?) {
                        if (expert != null) {
                            showExpertList(listOf(expert))
                        } else {
                            try {
                                Toast.makeText(
                                    this@ReactiveNPSCoachConnectActivity,
                                    StringResourceIds.genericErrorMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.logException(e, true)
                            }
                        }
                    }
                })
    }

    private fun loadExpertsChosen() {
        // fromCallable defers getExpertsChosen until subscription, so the call itself runs on the
        // io thread chosen below.
        Single.fromCallable {
            ExpertConnectUtils.getExpertsChosen()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<HashMap<String, Expert>>() {
                override fun onSuccess(t: HashMap<String, Expert>) {
                    super.onSuccess(t)

                    // The list follows the HashMap's iteration order; an empty map still produces
                    // an empty list and marks the experts as shown.
                    showExpertList(t.values.toList())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                    disposables.add(d)
                }
            })
    }

    private fun setupListeners() {
        binding.run {
            button.setOnClickListener {
                onBookCallClicked(it)
            }

            toolbar.setOnClickListener {
                onCloseClicked(it)
            }
        }
    }

    /**
     * Logs the click, then opens booking with the tapped expert's username, the audio call type,
     * the chosen option's input value and 32, and closes this screen; if no expert was tapped, the
     * username passed is null.
     */
    private fun onBookCallClicked(view: View) {
        CleverTapUtils2.sendEventWithExtra("user_concern", "user_action", "click_book_call")

        BookingActivity.startWithPageSource(this, selectedExpert?.username, BookingConstants.CallType.CALL_TYPE_AUDIO,
                selectedOption?.extraInfo?.inputValue, 32)
        finish()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun showExpertList(mExpertListToShow: List<Expert>) {
        expertsShown = true
        // Each call replaces the adapter, so a reload from onStart swaps in a fresh list instead
        // of adding to the old one.
        binding.includedSection.itemsRecycler.adapter = PelmeTorAdapter(
                this,
                mExpertListToShow
        ) { expert ->
            this.selectedExpert = expert
            val name = selectedExpert?.name.orEmpty()
            // Only the button label changes here; the booking reads selectedExpert later, when the
            // button is clicked.
            binding.button.text = getString(R.string.bookCallWithExpert, name)
        }
    }

    override fun onDestroy() {
        // Unlike clear in onStop, dispose makes any later add dispose its Disposable immediately,
        // which does not matter here because the activity is being destroyed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Example: the user leaves while the chosen-experts load is still running, so onStop sees
        // expertsShown false, sets reloadExperts and clears the load; on return this block rebinds
        // the template, which restarts the load for the current expertType.
        if (reloadExperts) {
            reloadExperts = false
            flowQuestion?.showcaseTemplate?.let { bindTemplate(it) }
        }
    }

    override fun onStop() {
        // clear() cancels running loads but leaves the composite usable; a load cancelled here is
        // restarted in onStart when the activity returns.
        reloadExperts = !expertsShown
        disposables.clear()

        super.onStop()
    }
}
