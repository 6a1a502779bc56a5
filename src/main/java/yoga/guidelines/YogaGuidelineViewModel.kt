/*
 * Reads the yoga guideline cards from ReadWriteJsonFileUtils once, when the view model is created,
 * and posts the list to yogaGuidelinesLiveData. The read runs on the computation scheduler and the
 * result arrives on the main thread.
 */
package yoga.guidelines

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.schedulers.android.MainScheduler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.ReadWriteJsonFileUtils
import schedulers.IoScheduler
import yoga.plan.YogaInfoCard

class YogaGuidelineViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val jsonFileUtils = ReadWriteJsonFileUtils(application)
    val yogaGuidelinesLiveData = MutableLiveData<List<YogaInfoCard>>()

    init {
        loadYogaGuidelines()
    }

    @SuppressLint("CheckResult")
    private fun loadYogaGuidelines() {
        jsonFileUtils.yogaGuidelines
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .doOnSubscribe { addDisposable(DISPOSABLE_YOGA_GUIDELINE_FILE_READ, it) }
            .subscribe({
                yogaGuidelinesLiveData.postValue(it)
            }, { CrashReporter.logError(it) })
    }

    companion object {
        private const val DISPOSABLE_YOGA_GUIDELINE_FILE_READ = 1001
    }
}
