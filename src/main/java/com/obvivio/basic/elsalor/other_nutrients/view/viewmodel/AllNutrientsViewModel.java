/*
 * Loads the nutrient entries for one fixed diary date from the repository and publishes them,
 * mapped to items, into a single LiveData together with the repository's show toggle.
 * loadNutrients starts the load with a(RxSchedulers.io()) and then a(observer), and it returns the
 * LiveData at once. The pair is delivered later through b. While registered between
 * lifecycleOnCreate and lifecycleOnDestroy, a DiaryUpdateEvent triggers another load into the same
 * LiveData.
 */
package com.obvivio.basic.elsalor.other_nutrients.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.elsalor.other_nutrients.data.model.NutrientEntry;
import nutrition2.NutrientItem;
import com.obvivio.basic.elsalor.other_nutrients.repository.NutrientsRepository;
import com.obvivio.basic.elsalor.other_nutrients.repository.NutrientsRepositoryImpl;
import com.obvivio.basic.elsalor.other_nutrients.view.NutrientMapper;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.events.DiaryUpdateEvent;

import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

public class AllNutrientsViewModel extends BaseViewModel {

    private final NutrientsRepository repository;
    /**
     * The first element of the pair is the canShowNutrients toggle and the second is the mapped
     * list.
     */
    private final MutableLiveData<Pair<Boolean, List<NutrientItem>>> nutrientsLiveData;
    private Calendar diaryDate;

    public AllNutrientsViewModel(Calendar diaryDate, Application application) {
        super(application);
        this.diaryDate = diaryDate;
        repository = new NutrientsRepositoryImpl();
        nutrientsLiveData = new MutableLiveData<>();
    }

    /**
     * Return the enabled state and nutrient items
     */
    public final MutableLiveData<Pair<Boolean, List<NutrientItem>>> loadNutrients() {
        // Each call starts a fresh load but always returns the same LiveData, so observers of an
        // earlier return value also get later results.
        repository.getNutrients(diaryDate).a(RxSchedulers.io())
                .a(new SingleObserverAdapter<List<NutrientEntry>>() {
                    @Override
                    public void onSuccess(List<NutrientEntry> t) {
                        super.onSuccess(t);
                        // The toggle is read when the result arrives, not when the load starts.
                        nutrientsLiveData.b(new Pair<>(repository.canShowNutrients(), NutrientMapper.toItems(t)));
                    }
                });

        return nutrientsLiveData;
    }

    @Override
    public void lifecycleOnCreate() {
        super.lifecycleOnCreate();
        // Registers for events so onEventMainThread can reload; it must be paired with the
        // unregister in lifecycleOnDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void lifecycleOnDestroy() {
        super.lifecycleOnDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Reloads for the same diaryDate; the new pair reaches whatever already observes the LiveData.
     */
    public final void onEventMainThread(DiaryUpdateEvent diaryUpdateEvent) {
        loadNutrients();
    }

    /**
     * Return toggle state
     */
    public final boolean canShowNutrients() {
        return repository.canShowNutrients();
    }
}
