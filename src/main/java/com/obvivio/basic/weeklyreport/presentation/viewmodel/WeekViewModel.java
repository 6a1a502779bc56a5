/*
 * Hands out a week's report items as LiveData. Each getWeekReport call asks the repository for the
 * items of the given Calendar, wraps the list with Resource.Companion.of and stores it in one
 * holder field that every call shares and returns.
 */
package com.obvivio.basic.weeklyreport.presentation.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.o;

import com.obvivio.basic.livedata.Resource;
import com.obvivio.basic.weeklyreport.data.model.WeekReportItem;
import com.obvivio.basic.weeklyreport.repository.WeekReportRepository;
import com.obvivio.basic.weeklyreport.repository.WeekReportRepositoryImpl;

import java.util.Calendar;
import java.util.List;

public final class WeekViewModel extends ViewModel {
    private final WeekReportRepository repository = (WeekReportRepository) new WeekReportRepositoryImpl();
    private final o<Resource<List<WeekReportItem>>> results = new o<>();

    /**
     * The repository call runs on the calling thread before the result is stored. Every call
     * returns the same field instance, so a caller can observe it once and keep using it.
     */
    public final LiveData<Resource<List<WeekReportItem>>> getWeekReport(Calendar calendar) {
        List<WeekReportItem> list = repository.getWeekItems(calendar);
        results.b(Resource.Companion.of(list));
        return results;
    }

    /**
     * Reloads by repeating getWeekReport and dropping its return value, so only observers of the
     * shared holder see the result.
     */
    public final void refresh(Calendar calendar) {
        getWeekReport(calendar);
    }

}
