/*
 * Backs a diet-plan tab with three live-data holders: capabilities, diet plan and preferences.
 * Each public getter starts a fresh load through the repository with
 * RxSchedulers.applySchedulers() and returns the same holder every time. diaryDate is the state
 * the loads share: it is set in the constructor, stored again by fetchDietPlan and reused when a
 * DiaryUpdateEvent arrives. lifecycleOnCreate and lifecycleOnDestroy hand this instance to
 * EventBusHelper as a pair. The remaining getters read values straight from the repository without
 * live data.
 */
package com.obvivio.basic.diy.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.preferences.ProfileExtrasPref;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.NullableObserverAdapter;
import com.obvivio.base.rx.OptionalValue;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.assistant.model.RiaCapabilities;
import ai.dietplan.DietPlanData;
import com.obvivio.basic.diy.data.model.DiyPreferences;
import com.obvivio.basic.diy.domain.DiyRepository;
import com.obvivio.basic.diy.domain.DiyRepositoryImpl;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.livedata.Resource2;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.rest.SettingsApi;
import com.obvivio.basic.events.DiaryUpdateEvent;

import io.reactivex.t;

import java.util.Calendar;
import java.util.concurrent.Callable;

public final class DiyTabViewModel extends BaseViewModel {
    private final DiyRepository diyRepository;
    private final MutableLiveData<OptionalValue<RiaCapabilities>> capabilitiesLiveData;
    private final MutableLiveData<Resource2<DietPlanData>> dietPlanLiveData;
    private final MutableLiveData<Resource2<DiyPreferences>> preferencesLiveData;

    /**
     * The date whose diet plan is loaded; it is replaced on every fetchDietPlan call and reused by
     * onEventMainThread.
     */
    private Calendar diaryDate;

    public DiyTabViewModel(Calendar date, Application application) {
        super(application);
        diaryDate = date;
        diyRepository = new DiyRepositoryImpl();
        capabilitiesLiveData = new MutableLiveData<>();
        dietPlanLiveData = new MutableLiveData<>();
        preferencesLiveData = new MutableLiveData<>();
    }


    /**
     * Each call starts a new load, and the observer here overrides only onSuccess, so the
     * capabilities holder changes only on success.
     */
    private void fetchCapabilities() {
        t
                .a((Callable<t<OptionalValue<RiaCapabilities>>>) this::loadCapabilities)
                .a(RxSchedulers.applySchedulers())
                .a(new SingleObserverAdapter<OptionalValue<RiaCapabilities>>() {
                    @Override
                    public void onSuccess(OptionalValue<RiaCapabilities> t) {
                        super.onSuccess(t);
                        // An empty OptionalValue is posted as it is, so observers must handle absent
                        // capabilities themselves.
                        capabilitiesLiveData.b(t);
                    }
                });
    }

    /**
     * Every call repeats the request, so calling it once per observer registration loads the
     * capabilities that many times; the returned holder is always the same instance.
     */
    public MutableLiveData<OptionalValue<RiaCapabilities>> getCapabilities() {
        fetchCapabilities();
        return capabilitiesLiveData;
    }

    private t<OptionalValue<RiaCapabilities>> loadCapabilities() {
        return diyRepository.getCapabilities();
    }

    /**
     * All shown callers pass diaryDate back in, so the date loaded stays the one given to the
     * constructor.
     */
    public MutableLiveData<Resource2<DietPlanData>> getDietPlan() {
        fetchDietPlan(diaryDate);
        return dietPlanLiveData;
    }

    public MutableLiveData<Resource2<DiyPreferences>> getPreferences() {
        fetchPreferences();
        return preferencesLiveData;
    }

    private void fetchDietPlan(Calendar date) {
        // Stored before the request so that a later DiaryUpdateEvent reloads this same date.
        diaryDate = date;
        diyRepository
                .getDietPlan(date)
                .a(RxSchedulers.applySchedulers())
                .a(new SingleObserverAdapter<OptionalValue<DietPlanData>>() {
                    @Override
                    public void onSuccess(OptionalValue<DietPlanData> t) {
                        super.onSuccess(t);
                        // An empty result becomes an error Resource2 with the message "null data",
                        // unlike the capabilities path, which passes an empty OptionalValue
                        // through.
                        if (t.isPresent()) {
                            dietPlanLiveData.b(Resource2.Companion.success(t.get()));
                        } else {
                            dietPlanLiveData.b(Resource2.Companion.error("null data", null));
                        }
                    }
                });
    }

    /**
     * Public so callers can refresh without the getter. It first starts a config-setting check for
     * "diet_plan_preferences" with the stored timestamp and version, then reads preferences from
     * the repository. The shown code does not wait for the settings check before that read.
     */
    public void fetchPreferences() {
        ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();
        SettingsApi.checkAndFetchConfigSettingData(
                false,
                "diet_plan_preferences",
                profileExtrasPref.getConfigSettingTimestamp(),
                profileExtrasPref.getConfigSettingVersion(),
                5
        );
        diyRepository
                .getPreferences()
                .a(RxSchedulers.applySchedulers())
                .a(new NullableObserverAdapter<DiyPreferences>() {
                    @Override
                    public void onNullableNext(DiyPreferences t) {
                        // A null value is reported as an error Resource2 carrying "null data",
                        // matching the empty diet-plan case.
                        if (t != null) {
                            preferencesLiveData.b(Resource2.Companion.success(t));
                        } else {
                            preferencesLiveData.b(Resource2.Companion.error("null data", null));
                        }
                    }
                });
    }

    @Override
    public void lifecycleOnCreate() {
        super.lifecycleOnCreate();
        // Paired with the EventBusHelper call in lifecycleOnDestroy; keep both so this instance is
        // not left handed to the helper after destroy.
        EventBusHelper.a(this);
    }

    @Override
    public void lifecycleOnDestroy() {
        super.lifecycleOnDestroy();
        EventBusHelper.b(this);
    }

    /**
     * The event's contents are ignored; the plan is reloaded for the last stored diaryDate.
     */
    public void onEventMainThread(DiaryUpdateEvent event) {
        fetchDietPlan(diaryDate);
    }

    /**
     * These three getters are synchronous repository reads with no live data or scheduling.
     */
    public String getDietName() {
        return diyRepository.getDietName();
    }

    public PremiumPlan getPremiumPlan() {
        return diyRepository.getPremiumPlan();
    }

    public int getDietPlanDays() {
        return diyRepository.getDietPlanDays();
    }
}
