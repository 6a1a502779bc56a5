package com.obvivio.riainsights.view.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Event
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.riainsights.data.RiaInsightApi
import com.obvivio.riainsights.data.model.InsightDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import model.ApiResponse
import java.util.Calendar
import java.util.Locale

/**
 * Loads today's insight page for a meal type. The page goes to insightsLiveData and the whole
 * response to actionStateLiveData, whose action code the screen acts on.
 */
class RiaInsightViewModel(application: Application) : AndroidViewModel(application) {

    private val gson = Gson()

    private val disposables = CompositeDisposable()

    private val insights = MutableLiveData<Event<InsightDetails>>()
    val insightsLiveData: LiveData<Event<InsightDetails>>
        get() = insights

    private val actionState = MutableLiveData<Event<ApiResponse>>()
    val actionStateLiveData: LiveData<Event<ApiResponse>>
        get() = actionState

    fun fetchInsights(mealType: String?) {
        val date = DateUtils2.getDateString(Calendar.getInstance(), Locale.ENGLISH)
        disposables.add(
            RiaInsightApi.fetchInsights(mealType, date, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    actionState.value = Event(response)
                    response.data?.let {
                        insights.value = Event(gson.fromJson(it, InsightDetails::class.java))
                    }
                }, { CrashReporter.logException(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
