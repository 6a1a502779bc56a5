/*
 * Decides whether a feedback card is shown for a screen and exposes the result through two
 * live-data holders. loadFeedback and loadSecondaryFeedback each fetch the screen's feedback
 * settings, apply the same timing rule and fill a FeedbackItem into their own holder; the
 * secondary item also carries a subtitle and action text. A null response or an error sets the
 * holder to null. When the timing rule fails, nothing is set, so the holder keeps any earlier
 * value. trackFeedbackClick sends an analytics event and opens FeedbackActivity, and
 * dismissFeedback passes the dismissal to the repository.
 */
package com.obvivio.basic.feedback.view;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.basic.feedback.data.model.FeedbackItem;
import com.obvivio.basic.feedback.data.model.FeedbackResponse;
import com.obvivio.basic.feedback.domain.FeedbackRepository;
import com.obvivio.basic.livedata.BaseAndroidViewModel;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.schedulers.ApiScheduler;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public final class FeedbackBottomSheetViewModel extends BaseAndroidViewModel {
    private final FeedbackRepository feedbackRepository;
    private final MutableLiveData<FeedbackItem> feedbackLiveData = new MutableLiveData<>();
    private final MutableLiveData<FeedbackItem> secondaryFeedbackLiveData = new MutableLiveData<>();

    public FeedbackBottomSheetViewModel(Application application) {
        super(application);
        feedbackRepository = new FeedbackRepository(getApplication());
    }

    public LiveData<FeedbackItem> getFeedback() {
        return feedbackLiveData;
    }

    public LiveData<FeedbackItem> getSecondaryFeedback() {
        return secondaryFeedbackLiveData;
    }

    /**
     * Timing rule: a first showing needs lastShownTime <= 0, a non-negative minDaysAfterPremium
     * and enough premium days. For example, a minimum of 7 with 10 premium days shows the card,
     * while a minimum of -1 never allows a first showing. A repeat needs lastShownTime > 0 and
     * delay >= repeatAfterDays: with 30 repeat days, a delay of 12 does not show the card and a
     * delay of 30 does. A negative repeatAfterDays disables repeats.
     */
    public void loadFeedback(String screen) {
        ApiScheduler.withSchedulers(feedbackRepository.fetchFeedback(screen))
                .a(new NullableObserverAdapter<FeedbackResponse>() {
                    @Override
                    public void onNullableNext(FeedbackResponse response) {
                        if (response != null) {
                            long lastShownTime = feedbackRepository.getLastShownTime(screen);
                            int premiumDays = PremiumAppUtils.getDaysSinceJoinedPremium();
                            // Computed even when lastShownTime is 0, but it is only read in the
                            // repeat branch, which requires lastShownTime > 0.
                            long delay = CalendarUtils.getDateDifference(lastShownTime, System.currentTimeMillis());
                            int minDaysAfterPremium = response.getMinDaysAfterPremium();
                            //A first showing depends on the premium days, a repeat showing on the days since the last one.
                            if ((minDaysAfterPremium >= 0 && premiumDays >= minDaysAfterPremium && lastShownTime <= 0) ||
                                    (lastShownTime > 0 && 0 <= response.getRepeatAfterDays() && delay >= response.getRepeatAfterDays())) {
                                FeedbackItem feedbackItem = new FeedbackItem();
                                feedbackItem.setScreen(screen);
                                feedbackItem.setTitle(response.getTitle());
                                feedbackItem.setOptions(response.getOptions());
                                feedbackLiveData.b(feedbackItem);
                            }
                        } else {
                            // Null tells observers there is no card to show.
                            feedbackLiveData.b(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors end the same way as a null response, so observers see only an
                        // item or null.
                        feedbackLiveData.b(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept under its own key, separate from 1507 used by
                        // loadSecondaryFeedback, so both subscriptions are tracked apart.
                        addDisposableForKey(1506, d);
                    }
                });
    }

    /**
     * Same fetch and timing rule as loadFeedback, and it reads the same last-shown time for the
     * screen, so both paths reach the same decision for a given response. It differs only in the
     * extra fields and in the holder it fills.
     */
    public void loadSecondaryFeedback(String screen) {
        ApiScheduler.withSchedulers(feedbackRepository.fetchFeedback(screen))
                .a(new NullableObserverAdapter<FeedbackResponse>() {
                    @Override
                    public void onNullableNext(FeedbackResponse response) {
                        if (response != null) {
                            long lastShownTime = feedbackRepository.getLastShownTime(screen);
                            int premiumDays = PremiumAppUtils.getDaysSinceJoinedPremium();
                            long delay = CalendarUtils.getDateDifference(lastShownTime, System.currentTimeMillis());
                            int minDaysAfterPremium = response.getMinDaysAfterPremium();
                            //A first showing depends on the premium days, a repeat showing on the days since the last one.
                            if ((minDaysAfterPremium >= 0 && premiumDays >= minDaysAfterPremium && lastShownTime <= 0) ||
                                    (lastShownTime > 0 && 0 <= response.getRepeatAfterDays() && delay >= response.getRepeatAfterDays())) {
                                FeedbackItem feedbackItem = new FeedbackItem();
                                feedbackItem.setScreen(screen);
                                feedbackItem.setTitle(response.getTitle());
                                feedbackItem.setOptions(response.getOptions());
                                feedbackItem.setSubtitle(response.getSubtitle());
                                feedbackItem.setActionText(response.getActionText());
                                secondaryFeedbackLiveData.b(feedbackItem);
                            }
                        } else {
                            secondaryFeedbackLiveData.b(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        secondaryFeedbackLiveData.b(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposableForKey(1507, d);
                    }
                });
    }

    public void trackFeedbackClick(Context context, String screen, float rating) {
        try {
            // Sized for the two entries put below.
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("type", screen);
            params.put("user_actions", "card_click");
            CleverTapUtils.sendEventWithMap("diy_feedback", params);

            // The activity is opened only after the event is sent. If either step throws, the
            // exception is logged and not passed to the caller, and an exception while sending
            // means the activity is not opened.
            FeedbackActivity.Companion.start(context, screen, rating);
        } catch (Exception ex) {
            CrittericismUtils.logHandledException(ex);
        }
    }

    public void dismissFeedback(String screen) {
        // Only the repository records the dismissal; neither holder is changed, so a shown item
        // stays until the next load.
        feedbackRepository.markDismissed(screen);
    }
}
