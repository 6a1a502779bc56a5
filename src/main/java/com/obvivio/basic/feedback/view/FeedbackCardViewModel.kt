/*
 * Loads the feedback configuration for one screen on an IO thread and publishes one FeedbackState
 * to the UI on the main thread. The card is filled in only when a config exists and the display
 * check passes. When there is no config, the check fails or the load errors, it posts a state
 * carrying only the screen name. Tapping the card logs an analytics event and opens
 * FeedbackActivity. resetFeedbackScreen passes the screen to the repository's
 * markScreenFeedbackShown.
 */
package com.obvivio.basic.feedback.view

import analytics.BaseAndroidViewModel
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.utils.PremiumAppUtils
import feedback.FeedbackState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.feedback.ScreenFeedbackRepository
import app.sync4.MealTypeUtils

class FeedbackCardViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Each loadFeedbackCard outcome (shown, hidden or error) sets this once. Assigning value needs
     * the main thread, which is why observeOn(mainThread) comes before subscribe.
     */
    private val cardLiveData = MutableLiveData<FeedbackState>()
    private val secondaryCardLiveData = MutableLiveData<FeedbackState>()
    private val feedbackPreference = FeedbackPreference(application)
    /**
     * Built on this ViewModel's feedbackPreference, so the last-updated time and version read in
     * loadFeedbackCard come from the repository backed by that preference instance.
     */
    private val feedbackRepository = ScreenFeedbackRepository(feedbackPreference)

    fun loadFeedbackCard(screen: String) {
        feedbackRepository.getScreenFeedback(screen).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NullableObserver<FeedbackConfigData>() {
                // A null config and a rejected config both post a state with only screenName set.
                // Observers always get a value for the screen and can hide the card.
                override fun onNullableNext(data: FeedbackConfigData?) {
                    // The card is shown only when a config exists and its display rules pass
                    if (data != null
                        && MealTypeUtils.shouldShowFeedback(
                            data,
                            feedbackRepository.getScreenLastUpdated(screen),
                            PremiumAppUtils.getDaysSinceJoinedPremium(),
                            feedbackRepository.getScreenVersion(screen)
                        )
                    ) {
                        val feedbackState = FeedbackState()
                        feedbackState.screenName = screen
                        feedbackState.title = data.cardTitle.orEmpty()
                        feedbackState.dismissible = data.cancelable
                        feedbackState.submitted = true
                        cardLiveData.value = feedbackState
                    } else {
                        val feedbackState = FeedbackState()
                        feedbackState.screenName = screen
                        cardLiveData.value = feedbackState
                    }
                }

                // Errors fall back to the same bare state as a hidden card, so an observer waiting
                // on this screen still receives a value.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    val feedbackState = FeedbackState()
                    feedbackState.screenName = screen
                    cardLiveData.value = feedbackState
                }

                // Hands the subscription to the base class under a fixed id rather than holding it
                // in a field here.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposableWithId(DISPOSABLE_FEEDBACK_CONFIG, d)
                }
            })
    }

    fun getCardLiveData(): LiveData<FeedbackState> {
        return cardLiveData
    }

    /**
     * The rating is passed to FeedbackActivity unchanged. If the analytics call throws, the
     * activity is never started, and the exception is only reported.
     */
    fun showDiyFeedbackCard(context: Context, screen: String, rating: Float) {
        try {
            // The initial capacity of 2 matches the two entries put below.
            CleverTapUtils2.sendEventWithMap("diy_feedback", HashMap<String, Any?>(2).apply {
                put("type", screen)
                put("user_actions", "card_click")
            })
            FeedbackActivity.start(context, screen, rating)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Only delegates to the repository. The next loadFeedbackCard for this screen reads its
     * last-updated time and version from that same repository.
     */
    fun resetFeedbackScreen(screen: String) {
        feedbackRepository.markScreenFeedbackShown(screen)
    }

    companion object {
        private const val DISPOSABLE_FEEDBACK_CONFIG = 1506
    }
}
