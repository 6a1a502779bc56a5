/*
 * Loads intro-screen data from the injected repo on an IO thread and exposes it as LiveData. On
 * success the response's screen data is posted; on failure a local copy is built from string
 * resources, with the profile's short display name in the greeting, and posted instead. Observers
 * of getIntro therefore get data whether or not the request succeeds.
 */
package app.diy.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.config.model.NpuIntroResponse
import app.config.model.NpuIntroScreenData
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.SingleObserverAdapter
import app.npu.data.NpuIntroService as NpuIntroRepo
import io.reactivex.disposables.Disposable

class NpuIntroViewModel(private val applicationObj :Application, private val npuIntroRepo: NpuIntroRepo) : BaseAndroidViewModel(applicationObj) {
    private val introLiveData = MutableLiveData<NpuIntroScreenData>()

    fun getIntro(): LiveData<NpuIntroScreenData> {
        return introLiveData
    }

    /**
     * Each call starts a new request; every result is posted to the same introLiveData.
     */
    fun fetchIntro(){
        npuIntroRepo.fetchIntroConfig()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<NpuIntroResponse>() {
                override fun onSuccess(response: NpuIntroResponse) {
                    super.onSuccess(response)
                    // postValue queues the update for the main thread, so it works whichever
                    // thread this callback runs on.
                    introLiveData.postValue(response.npuIntroScreenData)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A null short display name becomes an empty string inside the greeting
                    // format.
                    val montims = applicationObj.getString(R.string.introGreeting, BaseApplication.getInstance().getProfile().shortDisplayName?:"")
                    val roadmap30Days = applicationObj.getString(R.string.introRoadmapTitle)
                    val buttomText = applicationObj.getString(R.string.introButtonText)
                    val description = applicationObj.getString(R.string.introDescription)
                    // Arguments are passed positionally as button text, description, roadmap
                    // title, then greeting, so they must match the NpuIntroScreenData constructor
                    // order.
                    introLiveData.postValue(NpuIntroScreenData(
                        buttomText,
                        description,
                        roadmap30Days,
                        montims
                    ))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is registered with the base view model under NPU_INTRO_REQ.
                    addDisposable(NPU_INTRO_REQ, d)
                }
            })
    }

    companion object {


        /**
         * Public so other code can refer to this request id.
         */
        const val NPU_INTRO_REQ = 4444
    }
}
