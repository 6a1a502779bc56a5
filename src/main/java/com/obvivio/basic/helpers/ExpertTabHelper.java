package com.obvivio.basic.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.premium_onboarding.PremiumPreference;
import com.obvivio.basic.utils.PremiumAppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import onboarding.prefs.DiyObPreferences;

/**
 * The coach tab's plan overlay: a coach's plan card carries the "fill in your questionnaire" note
 * while the questionnaire its plan is made from is not answered yet (the diet questionnaire for a
 * dietitian, the workout questionnaire for a trainer). The answers are fetched again (the
 * questionnaire summaries) before the listener is told; a questionnaire event refreshes the
 * overlay of the coach it belongs to.
 */
public class ExpertTabHelper {

    /** Told whether the overlay shows for an expert type. */
    public interface OverlayListener {
        void updateOverlayForType(boolean shouldShowOverlay, @NonNull String expertType);
    }

    private static final String DIETITIAN = "dietitian";
    private static final String TRAINER = "trainer";

    @Nullable
    private FragmentActivity activity;
    @Nullable
    private OverlayListener listener;
    @Nullable
    private String expertType;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ExpertTabHelper(@NonNull FragmentActivity activity, @NonNull OverlayListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Fetches the questionnaire answers and tells the listener whether [expertType]'s plan card shows the overlay. */
    public void loadOverlayStatus(@Nullable String expertType) {
        if (expertType == null) {
            return;
        }
        this.expertType = expertType;
        disposables.add(PremiumAppUtils.fetchCPQuestionnaireSummaryAsync(
                        AppConfigPreference.getInstance(), PremiumPreference.getInstance(), new DiyObPreferences())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> notifyListener(expertType), CrashReporter::logException));
    }

    /** The workout questionnaire changed: a trainer's overlay is loaded again. */
    public void refreshWorkoutOverlay() {
        if (TRAINER.equalsIgnoreCase(expertType)) {
            loadOverlayStatus(expertType);
        }
    }

    /** The diet questionnaire changed: a dietitian's overlay is loaded again. */
    public void refreshDietOverlay() {
        if (DIETITIAN.equalsIgnoreCase(expertType)) {
            loadOverlayStatus(expertType);
        }
    }

    /** Drops the loads still running (the tab left the screen). */
    public void stop() {
        disposables.clear();
    }

    public void destroy() {
        disposables.dispose();
        listener = null;
        activity = null;
    }

    private void notifyListener(@NonNull String expertType) {
        if (listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        listener.updateOverlayForType(!isQuestionnaireAnswered(expertType), expertType);
    }

    private static boolean isQuestionnaireAnswered(@NonNull String expertType) {
        if (DIETITIAN.equalsIgnoreCase(expertType)) {
            return PremiumAppUtils.isDietQuestionnaireAnswered(AppConfigPreference.getInstance(), new DiyObPreferences());
        }
        if (TRAINER.equalsIgnoreCase(expertType)) {
            return PremiumPreference.getInstance().isWorkoutProfileQuestionnaireAnswered();
        }
        // Other coaches' plans are made without a questionnaire.
        return true;
    }
}
