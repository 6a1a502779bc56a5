package dl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.SingleEvent
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl
import com.obvivio.basic.cgm_application_experience.data.model.ApplyAndPairData
import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig
import com.obvivio.basic.cgm_application_experience.data.model.HelpScreenConfigData
import com.obvivio.basic.cgm_application_experience.data.model.LearnToApplyData
import com.obvivio.basic.cgm_application_experience.data.model.RequestHelpConfigData
import com.obvivio.basic.cgm_application_experience.data.model.StartTutorialData
import com.obvivio.basic.cgm_application_experience.data.model.TutorialTypesData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The CGM application experience (the dashboard fetches its "cgm_tutorial_config" on start, the
 * tutorial, pre-application, confidence and help screens read their parts of it): the config is
 * fetched and stored through the repository, and each screen reads its section from the stored
 * config. It also carries the tutorial screen's video/steps toggle.
 */
class CgmLearnViewModel(
    private val repository: CgmApplicationExperienceRepoImpl
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val videoTutorialSelected = MutableLiveData<SingleEvent<Boolean>>()

    /** Fetches the config stored under [key] and saves it for the screens; a failure is logged. */
    fun fetchConfig(key: String) {
        disposables.add(
            repository.getCgmApplicationExperienceData(key)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { config -> repository.saveTutorialConfig(config) },
                    { error -> CrashReporter.logException(error) }
                )
        )
    }

    private fun config(): CgmTutorialConfig? = repository.getTutorialConfig()

    fun getTutorialData(): TutorialTypesData? = config()?.applicationExperience?.tutorialTypes

    fun getStartTutorialData(): StartTutorialData? = config()?.applicationExperience?.startTutorial

    fun getRequestHelpConfigData(): RequestHelpConfigData? =
        config()?.applicationExperience?.requestHelpConfig

    fun helpScreenConfig(): HelpScreenConfigData? = config()?.applicationExperience?.helpScreenConfig

    fun getApplyAndPairData(): ApplyAndPairData? = config()?.preApplicationExperience?.applyAndPair

    /** The learn-to-apply sheet's card: its title, the tutorial types to pick from, its dismiss button. */
    fun getBottomCardConfig(): com.obvivio.basic.cgm_application_experience.data.model.BottomCardConfigData? =
        config()?.applicationExperience?.bottomCardConfig

    fun getLearnToApplyData(): LearnToApplyData? = config()?.preApplicationExperience?.learnToApply

    /** The tutorial screen switched between the video and the step-by-step tutorial. */
    fun setVideoTutorialSelected(selected: Boolean) {
        videoTutorialSelected.value = SingleEvent(selected)
    }

    fun getVideoTutorialSelectedLiveData(): LiveData<SingleEvent<Boolean>> = videoTutorialSelected

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
