/*
 * Loads week items synchronously from a WeekItemsBuilder and sets them as a success Resource on
 * one LiveData that every call returns, so refresh just reruns the load and pushes the new list to
 * existing observers.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.resource.Resource
import app.model.WeekItem
import app.store.WeekItemsBuilder
import app.store.WeekItemsSource
import java.util.Calendar

class CalendarViewModel : ViewModel() {
    private val weekItemsRepo: WeekItemsSource = WeekItemsBuilder()
    private val _weekItemsState = MutableLiveData<Resource<List<WeekItem>>>()

    fun loadItemsForWeek(lastLoadedDate: Calendar?): LiveData<Resource<List<WeekItem>>> {
        val items = weekItemsRepo.getWeekItems(lastLoadedDate)
        _weekItemsState.value = Resource.success(items)
        return _weekItemsState
    }

    fun refresh(lastLoadedDate: Calendar?) {
        loadItemsForWeek(lastLoadedDate)
    }
}
