package com.obvivio.basic.socialq.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.bindingBase.BaseViewModel
import com.obvivio.basic.socialq.data.QnaRepository
import com.obvivio.basic.utils.CrittericismUtils
import com.obvivio.basic.utils.ErrorUtil
import format.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import util.livedata.Event

/**
 * The social Q stream screen: loads the stream (its first trending page), holds the current third
 * tab's name as title, passes on the post-question button's clicks and asks once per fresh launch
 * before the stream is left.
 */
class StreamViewModel(private val repository: QnaRepository) : BaseViewModel() {

    /** The third tab's screen type (me_tab or answer_tab). */
    val title = MutableLiveData<String>()

    private val refreshEvent = MutableLiveData<Event<Unit>>()
    private val loadResult = MutableLiveData<Event<Resource<Boolean>>>()
    private var exitDialogPending = false

    init {
        initDisposables()
    }

    fun getRefreshEvent(): LiveData<Event<Unit>> = refreshEvent

    /** Success(true) when the stream holds questions (the lists then reload); Error carries whether to hide the post button. */
    fun getLoadResult(): LiveData<Event<Resource<Boolean>>> = loadResult

    /** A fresh start of the screen (not a re-creation): the first back press asks before leaving. */
    fun onFirstLaunch() {
        exitDialogPending = true
    }

    fun shouldShowExitDialog(): Boolean {
        val show = exitDialogPending
        exitDialogPending = false
        return show
    }

    /** The post-question button was tapped. */
    fun onFabClick() {
        refreshEvent.value = Event(Unit)
    }

    fun loadStream() {
        baseCompositeDisposable.add(
            repository.getQuestions(TRENDING_TAB, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    loadResult.value = Event(Resource.Success(list.isNotEmpty()))
                }) { throwable ->
                    CrittericismUtils.logHandledException(throwable)
                    loadResult.value = Event(Resource.Error(ErrorUtil.getErrorRequestMessage(throwable), false))
                }
        )
    }

    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    class Factory(private val repository: QnaRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StreamViewModel(repository) as T
    }

    companion object {
        const val TRENDING_TAB = "trending_tab"
    }
}
