/*
 * Exposes a plan's pause state as LiveData and handles resuming a paused plan. loadPlan asks the
 * repository to sync the state and publishes the result. If the sync fails, it publishes the
 * repository's stored mapping instead, and a PlanChangedEvent updates the same LiveData from
 * storage alone. showResumeWarning asks the user to confirm, sends the resume request and, on
 * success, forces a fresh loadPlan. Event-bus registration follows the owner's start and stop, so
 * the view model must be added as a lifecycle observer to receive events.
 */
package com.obvivio.basic.plans.state.view

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.JsonElement
import com.obvivio.base.extensions.applySchedulers
import com.obvivio.base.livedata.BaseAndroidViewModel as BaseLiveDataViewModel
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.events.PlanChangedEvent
import com.obvivio.basic.plans.state.data.PlanStateRepository
import com.obvivio.basic.rx.SingleObserverAdapter as DefaultObserver
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PaymentUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.showWarningDialog
import io.reactivex.Single
import plan.pause.AndroidCacheStorage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

/**
 * View model for the plan's pause state (1 to 3 from the server, 2 paused, 4 unknown) as LiveData. It is also a
 * lifecycle observer, so it only listens for plan-change events between start and stop.
 */
class PlanStateViewModel(application: Application) :
	BaseLiveDataViewModel(application), LifecycleObserver {
	/**
	 * Both the network sync and the stored fallback go through this one repository, which is
	 * backed by a cache storage built on the application.
	 */
	private val planRepository = PlanStateRepository(AndroidCacheStorage(application))

	/**
	 * One instance fed from three places: loadPlan success, its error fallback and plan-change
	 * events. The last writer wins.
	 */
	private val planStateLiveData = MutableLiveData<Int?>()
	private val planResumedLiveData = MutableLiveData<Boolean>()
	private val planStateChangedLiveData = MutableLiveData<Boolean>()
	private val pausePlanDashboardLiveData = MutableLiveData<Boolean>()
	private val pausePlanLiveData = MutableLiveData<Boolean>()

	/**
	 * pauseId is used only for the end_pause analytics event, and source only for the resume
	 * event. When disposables is null, the caller has no handle to cancel the request.
	 */
	fun showResumeWarning(
		context: Context,
		pauseId: String?,
		disposables: CompositeDisposable?,
		source: String
	) {
		context.showWarningDialog(
			"",
			context.getString(R.string.resume_warning_message),
			context.getString(R.string.resume_plan)
		) {
			// The connectivity check runs before any progress dialog or request, so when offline
			// only the no-internet message appears.
			if (BaseUtils.isNetworkAvailable()) {
				ObvivioUtils.startProgressDialogForContext(
					context,
					context.getString(R.string.resuming_plan),
					context.getString(R.string.please_wait),
					false
				)
				// The resume event is sent before the request, so it is counted even when the
				// request fails.
				AnalyticsUtils.sendEventWithExtra("plan_pause", "resume", source)
				resumeRequest()
					.applySchedulers()
					.subscribe(object : DefaultObserver<Response<JsonElement>>() {

						override fun onSubscribe(d: Disposable) {
							super.onSubscribe(d)
							disposables?.add(d)
						}

						override fun onSuccess(response: Response<JsonElement>) {
							super.onSuccess(response)
							// The dialog is dismissed first on both paths, so a failed HTTP status
							// also closes it.
							ObvivioUtils.dismissProgressDialogForContext(context)
							// Retrofit delivers non-2xx replies here as unsuccessful Responses.
							// Only transport or parsing failures reach onError.
							if (!response.isSuccessful) {
								ApiErrorUtils.showResponseErrorToast(response)
								return
							}
							ToastUtils.showMessage(R.string.plan_resumed_successfully)
							PaymentUtils.startRefreshForPlanPause(context)
							// The state is always reloaded after a resume. The end_pause event
							// depends on a pause being passed in.
							loadPlan(true)
							if (pauseId != null) {
								AnalyticsUtils.sendEventWithExtra(
									"plan_pause",
									"end_pause",
									pauseId
								)
							}
						}

						override fun onError(e: Throwable) {
							super.onError(e)
							ObvivioUtils.dismissProgressDialogForContext(context)
							ToastUtils.showMessage(R.string.plan_resume_error)
						}
					})
			} else {
				ObvivioUtils.showNoInternetMessage()
			}
		}
	}

	/**
	 * Each call starts a new subscription and passes force straight to the repository. The
	 * subscription is handed to the base class's trackRequest.
	 */
	fun loadPlan(force: Boolean) {
		planRepository.syncPlanPauseState(force)
			.applySchedulers()
			.subscribe(object : DefaultObserver<Int>() {
				override fun onSubscribe(d: Disposable) {
					super.onSubscribe(d)
					trackRequest(13290, d)
				}

				override fun onSuccess(t: Int) {
					super.onSuccess(t)
					planStateLiveData.value = t
				}

				override fun onError(e: Throwable) {
					super.onError(e)
					// If the fetch fails, the state falls back to the stored value rather than
					// being left empty.
					planStateLiveData.value = planRepository.mapPlanPauseState()
				}
			})
	}

	/**
	 * Triggers a load on every call but always returns the same LiveData, so a new observer first
	 * receives the last published state.
	 */
	fun observePlan(force: Boolean): LiveData<Int?> {
		loadPlan(force)
		return planStateLiveData
	}

	fun updatePlanResumed(resumed: Boolean) {
		planResumedLiveData.value = resumed
	}

	fun updatePlanStateChanged(changed: Boolean) {
		planStateChangedLiveData.value = changed
	}

	fun pausePlanDashboard(paused: Boolean) {
		pausePlanDashboardLiveData.value = paused
	}

	fun isPausePlan(paused: Boolean) {
		pausePlanLiveData.value = paused
	}

	/**
	 * Returns an unsubscribed Single, so nothing is sent until the caller subscribes. The
	 * published state is not updated here.
	 */
	fun pausePlan(resumeDate: String?, reason: String?): Single<Response<JsonElement>> {
		return planRepository.requestPausePlan(resumeDate, reason)
	}

	fun resumeRequest(): Single<Response<JsonElement>> {
		return planRepository.requestResumePlan()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: PlanChangedEvent) {
		// A plan change refreshes the state from the cache only, with no network request.
		planStateLiveData.value = planRepository.mapPlanPauseState()
	}

	/**
	 * Events posted while stopped are missed, so the state may need a reload when the owner starts
	 * again.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onStart() {
		EventBusUtils.register(this)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onStop() {
		EventBusUtils.unregister(this)
	}

}
