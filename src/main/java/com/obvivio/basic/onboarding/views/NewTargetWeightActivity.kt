package com.obvivio.basic.onboarding.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.getProfileObStateJson
import com.obvivio.basic.onboarding.viewmodel.FixedScreensObViewModel
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ProfileExtrasFormBuilder
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ToastUtils
import app.ui.events.PhoneNumberEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewTargetWeightActivity : BaseProfileOnboardingActivity() {

    companion object {

        fun start(context: Context) {
            startForWeightGoal(context, false)
        }

        fun startForWeightGoal(context: Context, shouldUpdateExistingWeightGoal: Boolean) {
            val targetWeightIntent = Intent(context, NewTargetWeightActivity::class.java)
            // Read back in extractArguments through DeepLinkUtils, so the same key also works from
            // a deep link.
            targetWeightIntent.putExtra("update_existing_weight_goal", shouldUpdateExistingWeightGoal)
            context.startActivity(targetWeightIntent)
        }
    }

    /**
     * A reference to the onboarding view model of the target weight screen
     */
    private val targetWeightViewModel by lazy {
        getTargetWeightViewModel(this)
    }

    private fun getTargetWeightViewModel(activity: NewTargetWeightActivity) =
        activity.viewModelProvider[FixedScreensObViewModel::class.java]

    private var saveDisposable: Disposable? = null

    override val viewModel: NewProfileOBViewModel get() = targetWeightViewModel

    override fun openFirstScreen() = exitOnboarding()

    private fun exitOnboarding() {
        finish()
    }

    override fun onOnboardingComplete() {
        saveProfile()
    }

    /**
     * Back steps to the previous screen only when there is one; otherwise the activity closes.
     */
    override fun onBackPressed() {
        if (viewModel.canMoveBackward()) {
            requestPreviousScreen()
        } else {
            finish()
        }
    }

    /**
     * Method to make progress dialog visible and send the
     * save profile intent to the service.
     */
    private fun saveProfile() {
        startProgressDialog("", getString(R.string.targetWeightSaveMessage), false)
        ProfileSaveService.startProfileSave(this)
    }

    override fun extractArguments(arguments: Bundle) {
        // Read from the arguments whether the existing weight goal should be updated.
        targetWeightViewModel.setFirstScreenShown(
            DeepLinkUtils.getBooleanFromDeepLink(
                arguments,
                "update_existing_weight_goal",
                targetWeightViewModel.isFirstScreenShown()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)

    }

    // Open the Goal Set Success screen and close this one.
    private fun openGoalSetSuccess(context: NewTargetWeightActivity) {
        // The success screen is launched before this activity finishes.
        GoalSetSuccessActivity.start(context)
        finish()
    }


    // Save the Profile Extras after the
    // main profile save is completed.
    @SuppressLint("CheckResult")
    private fun saveProfileExtras() {
        // Save the profile extras to be uploaded
        ProfileExtrasHelper.saveProfileExtras(
            ProfileExtrasPref.getInstance(),
            ProfileExtrasFormBuilder().setProfileOnboardingState(getProfileObStateJson())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    dismissProgressDialog()
                    openGoalSetSuccess(this@NewTargetWeightActivity)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissProgressDialog()
                    ObvivioUtils.showErrorToast(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The disposable is kept so onDestroy can cancel the extras save and stop
                    // callbacks from touching a destroyed activity.
                    saveDisposable = d
                }
            })

    }


    // Receive the Save Profile Response on the UI Thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        // A save result that arrives after the activity is finishing is dropped, so no dialog or
        // toast is shown on a closing screen.
        if (ObvivioUtils.isFinished(this)) return
        dismissProgressDialog()
        if (event.isSuccess) {
            // Profile extras are saved only after the main profile save succeeds, so the
            // onboarding state is written after the profile.
            saveProfileExtras()
        } else {
            ToastUtils.showMessage(event.message)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        // Disposed only here, so a save still running while the screen is stopped can finish and
        // open the success screen.
        saveDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        super.onDestroy()
    }

}
