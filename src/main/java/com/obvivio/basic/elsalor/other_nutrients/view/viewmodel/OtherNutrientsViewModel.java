/*
 * Builds a NutrientSummary for one diary date from the repository's nutrient entries and publishes
 * it through a LiveData. getNutrientsLiveData starts a load on the background scheduler each time
 * it is called. On success the summary gets the show toggle, the full mapped item list and a pair
 * of item lists. That pair comes from computeSummary splitting the same entries for the date.
 * DiaryUpdateEvents received between lifecycleOnCreate and lifecycleOnDestroy reload into the same
 * LiveData.
 */
package com.obvivio.basic.elsalor.other_nutrients.view.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.elsalor.other_nutrients.data.model.NutrientEntry;
import com.obvivio.basic.elsalor.other_nutrients.data.model.NutrientSummary;
import com.obvivio.basic.elsalor.other_nutrients.repository.NutrientsRepository;
import com.obvivio.basic.elsalor.other_nutrients.repository.NutrientsRepositoryImpl;
import com.obvivio.basic.elsalor.other_nutrients.view.NutrientMapper;
import com.obvivio.basic.livedata.BaseViewModel;
import com.obvivio.basic.events.DiaryUpdateEvent;

import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

public class OtherNutrientsViewModel extends BaseViewModel {

    private final NutrientsRepository repository;

    /**
     * A single instance is reused by every load, so each result replaces the previous summary for
     * its observers.
     */
    private final MutableLiveData<NutrientSummary> nutrientsLiveData;

    private Calendar diaryDate;

    public OtherNutrientsViewModel(Calendar diaryDate,
                                   Application application) {
        super(application);
        this.diaryDate = diaryDate;
        repository = new NutrientsRepositoryImpl();
        nutrientsLiveData = new MutableLiveData<>();
    }

    /**
     * Return the enabled state and nutrient items
     */
    public final MutableLiveData<NutrientSummary> getNutrientsLiveData() {
        // Every call, not just the first, starts a new load before returning the LiveData.
        loadNutrients();
        return nutrientsLiveData;
    }

    private final void loadNutrients() {
        // Runs on RxSchedulers.background(), not the io() scheduler used by AllNutrientsViewModel.
        repository.getNutrients(diaryDate).a(RxSchedulers.background())
                .a(new SingleObserverAdapter<List<NutrientEntry>>() {
                    @Override
                    public void onSuccess(List<NutrientEntry> t) {
                        super.onSuccess(t);
                        NutrientSummary summary = new NutrientSummary();
                        summary.setCanShowNutrients(repository.canShowNutrients());
                        summary.setNutrientItems(NutrientMapper.toItems(t));
                        // computeSummary returns a raw Pair of two entry lists for the date. Each
                        // half is cast to List and mapped on its own.
                        Pair splitEntries = repository.computeSummary(getDiaryDate(), t);
                        summary.setSplitNutrientItems(new Pair(NutrientMapper.toItems((List) splitEntries.a()),
                                NutrientMapper.toItems((List) splitEntries.b())));
                        // The summary is delivered through a, unlike AllNutrientsViewModel, which
                        // uses b.
                        nutrientsLiveData.a(summary);
                    }
                });
    }


    @Override
    public void lifecycleOnCreate() {
        super.lifecycleOnCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void lifecycleOnDestroy() {
        super.lifecycleOnDestroy();
        EventBusHelper.unregister(this);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(DiaryUpdateEvent diaryUpdateEvent) {
        loadNutrients();
    }

    /**
     * Passed to computeSummary, so the split always uses the date given at construction.
     */
    public final Calendar getDiaryDate() {
        return diaryDate;
    }
}
