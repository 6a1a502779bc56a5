/*
 * Loads one plan's details off the main thread, publishes them through planDetailPage, and answers
 * paging, video-loop and checkout questions from that loaded state. Nearly every other call is
 * handed to the PlanDetailNavigator injected through Koin. fetchPlanDetail must succeed before
 * reviews, getReviews or shouldLoopVideo see real data. Until then they see an empty list and a
 * page limit of 0.
 */
package com.ixvatia.plan_detail.presentation

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import analytics.BaseAndroidViewModel
import com.obvivio.base.BaseFragment
import com.obvivio.base.rx.OptionalValue
import io.reactivex.disposables.Disposable
import com.obvivio.basic.rx.SingleObserverAdapter
import com.ixvatia.plan_detail.data.model.Review
import plandetail.navigation.PlanDetailNavigator
import org.koin.core.component.inject
import plan.details.ReviewsHelper
import plan.detail.model.PlanDetail
import plan.detail.model.PlanOptions2

class PlanDetailViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val repository: PlanDetailNavigator by inject()

    /**
     * Set from the loaded video's videoLoopCount, or 0 when the detail, its video or the count is
     * absent.
     */
    private var totalPages: Int = 0
    var selectedPlan: PlanOptions2? = null
    private val detailLiveData= MutableLiveData<PlanDetail>()
    val planDetailPage: LiveData<PlanDetail> = detailLiveData
    private var currentPage = 1

    private val reviews: List<Review>
        get() = detailLiveData.value?.reviews?.reviewsList  ?: emptyList()

    /**
     * Each read advances currentPage, so this is not a pure check. With totalPages 3 and
     * currentPage starting at 1, reads return true, then true, then false for every later read.
     */
    val shouldLoopVideo: Boolean
        get() {
            currentPage += 1
            return currentPage <= totalPages
        }

    fun getCheckoutIntent(planId: Int?, isPitchPlan: Boolean, selectedMonth : Int?)
    : Intent? {
        // Either missing argument yields null without consulting the repository.
        planId ?: return null
        selectedMonth ?: return null
        return repository.getPlanIntent(planId, isPitchPlan, selectedMonth)
    }

    fun fetchPlanDetail(context: Context, planId: Int) {
        repository.fetchPlanDetails(context, planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<OptionalValue<PlanDetail?>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // The same key ties this request's disposable, loading state and error
                    // together.
                    addDisposable(85743, disposable)
                    loading.show(85743)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    errors.setError(85743, throwable)
                    loading.hideIfCurrent(85743)
                }

                override fun onSuccess(t: OptionalValue<PlanDetail?>) {
                    super.onSuccess(t)
                    loading.hideIfCurrent(85743)
                    // An empty result is reported as an error with no throwable, and
                    // planDetailPage keeps its previous value.
                    if (t.isEmpty) {
                        errors.setError(85743, null)
                    } else {
                        val detail = t.get()
                        totalPages = detail?.video?.videoLoopCount ?: 0
                        detailLiveData.value =  detail
                    }
                }
            })
    }

    /**
     * Returns an empty list until a detail has loaded. Otherwise the page size comes from
     * ReviewsHelper.getReviewsCount for that detail.
     */
    fun getReviews(startIndex: Int): List<Review> {
        val details = this.detailLiveData.value ?: return emptyList()
        return ReviewsHelper.getReviewsPage(
            allReviews = reviews,
            startIndex = startIndex,
            count = ReviewsHelper.getReviewsCount(details)
        )
    }

    /**
     * Compares against every review in the loaded detail, so 10 shown out of 25 gives true.
     */
    fun hasMoreReviews(currentSize: Int): Boolean = currentSize < reviews.size

    // Repository calls
    fun onScreenResumed(activity: Activity?) = repository.onPlanDetailOpened(activity)

    fun isMultiPlanView(activity: Activity?)
            : Boolean = repository.isPitchedPlanAllowed(activity)

    fun isToolbarTintDisabled(activity: Activity?): Boolean = repository.isPlanPurchaseEnabled(activity)

    fun setupBottomCta(fragment: PlanDetailFragment, btnBuyView: View?) {
        repository.bindBuyButton(fragment, btnBuyView)
    }

    /**
     * False when planId or selectedMonth is null. Otherwise the repository's canPurchasePlan
     * answer is returned as is.
     */
    fun handleBackPress(context: Context, planId: Int?, isPitchPlan: Boolean, selectedMonth: Int?): Boolean {
        planId ?: return false
        selectedMonth ?: return false
        return repository.canPurchasePlan(context, planId, isPitchPlan, selectedMonth)
    }

    fun navigateBack(activity: Activity?) {
        repository.onPlanDetailClosed(activity)
    }

    fun onPlanListScrolled(fragment: BaseFragment, recyclerView: RecyclerView, scrollX: Int, scrollY: Int,
        btnBuy: View?) {
        repository.onPlanListScrolled(fragment, recyclerView, scrollX, scrollY, btnBuy)
    }

    fun openMorePlans(context: Context) {
        repository.openPlanDetailScreen(context)
    }

    fun shouldAddBottomCtaMargin(activity: Activity?): Boolean = repository.canShowPlanPitch(activity)

    fun setFeaturesHidden(fragment: PlanDetailFragment, show: Boolean) {
        repository.setBuyButtonVisibility(fragment, show)
    }
}
