package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Event as Once
import app.base.rx.BaseErrorObserver
import com.obvivio.base.utils.ApiErrorUtils
import json.GsonProvider
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral.ReferralUtils
import com.obvivio.basic.referral.models.ReferralData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import livedataevent.Event
import referral.ReferralInfo
import retrofit2.Response

/**
 * The referral screen's data: the referral data (ReferralManager's stored copy, "referral_data") and applying a code
 * (ReferralUtils.submitReferralCode). Each state reaches the screen once (analytics.Event).
 */
class ReferralViewModel(application: Application) : AndroidViewModel(application) {
    private val referralDataLiveData = MutableLiveData<Once<Event<ReferralData>>>()
    private val applyReferralLiveData = MutableLiveData<Once<Event<Boolean>>>()
    private val disposables = CompositeDisposable()
    private var referralData: ReferralData? = null
    private var referralApplied = false

    fun getReferralDataLiveData(): LiveData<Once<Event<ReferralData>>> = referralDataLiveData

    fun getApplyReferralLiveData(): LiveData<Once<Event<Boolean>>> = applyReferralLiveData

    fun getReferralData(): ReferralData? = referralData

    /** Applied once the data shows redeemed credits or a code was applied here. */
    fun isReferralApplied(): Boolean =
        referralApplied || (referralData?.credits?.total ?: 0) > 0 || referralData?.data?.isGotReferred == true

    fun onReferralApplied() {
        referralApplied = true
    }

    fun fetchReferralData(context: Context) {
        referralDataLiveData.value = Once(Event.InProgress)
        val stored = ReferralManager.getInstance().prefs.getString("referral_data", null)
        val data: ReferralData? = try {
            stored?.let { json -> GsonProvider.getGson().fromJson(json, ReferralData::class.java) }
        } catch (e: Exception) {
            null
        }
        referralData = data ?: referralData
        referralDataLiveData.value = referralData?.let { Once(Event.Success(it)) }
            ?: Once(Event.Failure(IllegalStateException("no referral data")))
    }

    fun applyReferralCode(code: String) {
        ReferralUtils.submitReferralCode("referrals_v2", code, object : BaseErrorObserver<Response<ReferralInfo>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
                applyReferralLiveData.value = Once(Event.InProgress)
            }

            override fun onNext(t: Response<ReferralInfo>) {
                applyReferralLiveData.value = if (t.isSuccessful) {
                    Once(Event.Success(true))
                } else {
                    Once(Event.Failure(Throwable(ApiErrorUtils.getErrorMessage(t, ApiErrorUtils.parseErrorBody(t)))))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                applyReferralLiveData.value = Once(Event.Failure(e))
            }
        })
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
