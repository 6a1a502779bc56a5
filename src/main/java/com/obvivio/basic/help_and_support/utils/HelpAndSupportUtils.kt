/*
 * Groups help-and-support helpers: fetching and caching FAQ data, searching FAQ and issue lists,
 * turning camera or gallery results into files for a listener, and sending analytics events.
 * fetchFaqs saves a successful response body to FaqPreferences and posts a SuccessOutcome, and
 * refreshFaqIfStale only calls it once a sync check and a feature check both pass. A search runs a
 * deferred scan over each list and zips the two results into one FaqSelection. Picked images go
 * from handleActivityResult either through processPickedFiles, which converts uris off the
 * caller's thread, or through ImageFileLoader's async file load, and both paths end in
 * OnFilesPickedListener.onFilesPicked.
 */
package com.obvivio.basic.help_and_support.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.ImageFileLoader
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.rest.HelpAndSupportApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.utils.ToastUtils
import app.support2.FaqSelection
import app.helpsupport.prefs.FaqPreferences
import result.SuccessOutcome
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import retrofit2.Response

object HelpAndSupportUtils {
    /**
     * Receives the picked images in pick order; an entry can be empty when its uri yielded no
     * file.
     */
    interface OnFilesPickedListener {
        fun onFilesPicked(optionalFileList: List<OptionalValue<File>>)
    }

    /**
     * Each call posts exactly one SuccessOutcome: true only when the response has a body, and
     * false on an error or when body() is null.
     */
    @JvmStatic
    fun fetchFaqs() {
        HelpAndSupportApi.getFaqData()
            .compose(Schedulers.singleSchedulers())
            .subscribe(object : ErrorAwareObserver<Response<FAQIssueMainData>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    SuccessOutcome(false).post()
                }

                override fun onSuccess(response: Response<FAQIssueMainData>) {
                    response.body()?.let { faqIssueMainData ->
                        FaqPreferences.getInstance().saveFaqIssueMainData(faqIssueMainData)
                        SuccessOutcome(true).post()
                    } ?: SuccessOutcome(false).post()
                }
            })
    }

    /**
     * Converts each uri to an optional file in order, gathers them into a single list and hands it
     * to collectFiles; the returned Disposable is not kept, which the CheckResult suppression
     * allows.
     */
    @SuppressLint("CheckResult")
    private fun processPickedFiles(
        activity: Activity,
        imageUris: List<Uri>,
        listener: OnFilesPickedListener
    ) {
        Observable
            .fromIterable(imageUris)
            .map<OptionalValue<File>> { uri -> uriToOptionalFile(uri) }
            .toList()
            .compose(RxSchedulers.applySchedulers())
            .subscribe { optionalFiles -> collectFiles(listener, optionalFiles) }
    }

    /**
     * A uri that yields no file becomes an empty OptionalValue rather than being dropped, so the
     * list keeps one entry per picked uri.
     */
    private fun uriToOptionalFile(input: Uri): OptionalValue<File> {
        val file = ImageFileLoader.loadImageFromUri(input)?.file
        return OptionalValue(file)
    }

    private fun collectFiles(
        listener: OnFilesPickedListener,
        optionalFileList: List<OptionalValue<File>>
    ) {
        val list = ArrayList<OptionalValue<File>>()
        // Each entry is rewrapped, with empty ones staying empty, so the listener gets a list of
        // the same length and order as the input.
        for (optionalFile in optionalFileList) {
            listener.run {
                list.add(OptionalValue(if (optionalFile.isEmpty) null else optionalFile.get()))
            }
        }
        listener.onFilesPicked(list)
    }

    fun callPaidSupport(context: Context) {
        ObvivioUtils.openDialer(context, ObvivioUtils.getPaidSupportTollFreeNumber())
    }

    /**
     * Fetches only when the last sync timestamp passes SyncUtils' five-minute check and help and
     * support is enabled; otherwise nothing is requested and no SuccessOutcome is posted.
     */
    fun refreshFaqIfStale() {
        if (SyncUtils.checkCanSyncForFiveMinutes(FaqPreferences.getInstance().faqDataLastSyncTs)
            && ObvivioUtils.isHelpAndSupportEnabled()
        ) {
            fetchFaqs()
        }
    }

    /**
     * The result lists FAQ matches first and then issue matches, and its categoryId comes from the
     * issue search alone.
     */
    fun searchFaqAndIssues(
        stringToSearch: String,
        faqList: List<FAQIssueData>,
        issueList: List<FAQIssueData>
    ): Single<FaqSelection> {
        // searchFaqs defers the scan, so neither list is read until the returned Single is
        // subscribed.
        val faqSearchResultsObservable = searchFaqs(stringToSearch, faqList)
        val issueSearchResultObservable = searchFaqs(stringToSearch, issueList)
        return Single.zip(
            faqSearchResultsObservable,
            issueSearchResultObservable
        ) { faq, issue ->
            mergeFaqResults(faq, issue)
        }
    }

    private fun mergeFaqResults(
        faq: FaqSelection,
        issue: FaqSelection
    ): FaqSelection {
        val list = ArrayList<FAQIssueSubCategory?>()
        list.addAll(faq.subCategories)
        list.addAll(issue.subCategories)
        val returnItem = FaqSelection()
        // When only the FAQ list matched, this copies the default categoryId of the empty issue
        // result.
        returnItem.categoryId = issue.categoryId
        returnItem.subCategories = list as ArrayList<FAQIssueSubCategory>
        return returnItem
    }

    private fun searchFaqs(
        stringToSearch: String,
        faqIssueDataList: List<FAQIssueData>
    ): Single<FaqSelection> {
        return Single.defer { buildSearchResults(stringToSearch, faqIssueDataList) }
    }

    /**
     * Matching is a case-insensitive substring test on each subcategory's heading and resolution
     * content, with a missing value treated as empty text. Example: "Refund" is lowercased to
     * "refund" and matches the heading "How do refunds work". An empty search term matches every
     * subcategory of the first entry that has any.
     */
    private fun buildSearchResults(
        stringToSearch: String,
        faqIssueDataList: List<FAQIssueData>
    ): SingleSource<FaqSelection> {
        val subCategoryList = ArrayList<FAQIssueSubCategory?>()
        val stringToSearchLowercase = stringToSearch.lowercase(Locale.ROOT)
        val returnItem = FaqSelection()
        // Set once and never reset, so the check below fires at the first entry that added a
        // match.
        var resultFound = false
        for (faqIssueData in faqIssueDataList) {
            faqIssueData.subCategoryData?.let { categoryList ->
                for (category in categoryList) {
                    val subQuestionHeaderLowercase = category.heading?.lowercase(Locale.ROOT) ?: ""
                    // The resolution content is lowercased the same way, so matches in it do not
                    // depend on the letter case of the stored text.
                    val subQuestionResolutionLowercase = category.subCategoryResolution?.content
                        ?.lowercase(Locale.ROOT) ?: ""
                    if (subQuestionHeaderLowercase.contains(stringToSearchLowercase)
                        || subQuestionResolutionLowercase.contains(stringToSearchLowercase)
                    ) {
                        subCategoryList.add(category)
                        resultFound = true
                    }
                }
            }
            // The first entry with a match ends the scan, so categoryId is that entry's category.
            if (resultFound) {
                returnItem.categoryId = faqIssueData.categoryId
                returnItem.subCategories = subCategoryList as ArrayList<FAQIssueSubCategory>
                return Single.just(returnItem)
            }
        }
        // With no match in any entry, the FaqSelection is returned as it was created.
        return Single.just(returnItem)
    }

    /**
     * Only request code 3 (camera) or 1 (gallery) together with RESULT_OK is handled; any other
     * combination does nothing.
     */
    fun handleActivityResult(
        activity: Activity,
        imageFile: File?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        listener: OnFilesPickedListener
    ) {
        val imageUris = ArrayList<Uri>()
        // Camera capture result
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (imageFile == null) {
                ObvivioUtils.showToast(activity.getString(R.string.camera_image_unavailable))
                return
            }

            // When the expected camera file was not written but the intent carries a uri, the
            // image is read from that uri instead.
            if (!imageFile.exists() && data != null && data.data != null) {
                imageUris.add(data.data!!)
                processPickedFiles(activity, imageUris, listener)
                return
            }
            // Otherwise the file is loaded asynchronously and passed on as a single-item list.
            imageFile.let {
                ImageFileLoader.loadImageFromFileAsync(it) { file, bitmap ->
                    handleImageResult(listener, file, bitmap)
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Gallery pick result, either a single uri or several in the clip data
            val clipData: ClipData?
            val imageUri: Uri? = data?.data
            // A single pick arrives in data.data; several picks arrive in clipData while data.data
            // is null.
            if (imageUri == null) {
                clipData = data?.clipData
                if (clipData != null && clipData.itemCount > 0) {
                    // More than five items rejects the whole selection with a toast instead of
                    // keeping the first five.
                    if (clipData.itemCount > 5) {
                        ToastUtils.showMessage(activity.getString(R.string.image_limit_exceeded))
                        return
                    }
                    // Uris are added in clip order, which becomes the order of the listener's
                    // list.
                    for (i in 0..<clipData.itemCount) {
                        imageUris.add(clipData.getItemAt(i).uri)
                    }
                    processPickedFiles(activity, imageUris, listener)
                } else {
                    ToastUtils.showMessage(R.string.image_selection_failed)
                }
            } else {
                imageUris.add(imageUri)
                processPickedFiles(activity, imageUris, listener)
            }
        }
    }

    /**
     * A null file shows the failure toast and the listener is not called; the bitmap is not used
     * here.
     */
    private fun handleImageResult(
        listener: OnFilesPickedListener,
        file: File?,
        bitmap: Bitmap?
    ) {
        if (file != null) {
            listener.onFilesPicked(listOf(OptionalValue(file)))
        } else {
            ToastUtils.showMessage(R.string.image_selection_failed)
        }
    }

    /**
     * Each log helper sends one help_and_support event keyed by its action name, with the value as
     * the extra.
     */
    fun logCallSupportEvent(value: String) {
        AnalyticsUtils2.sendEventWithExtra("help_and_support", "call_support", value)
    }

    fun logScreenName(value: String) {
        AnalyticsUtils2.sendEventWithExtra("help_and_support", "screen_name", value)
    }

    /**
     * A null source sends no event.
     */
    fun logSource(source: String?) {
        if (source != null) {
            AnalyticsUtils2.sendEventWithExtra("help_and_support", "source", source)
        }
    }

    fun logFaqClick(value: String) {
        AnalyticsUtils2.sendEventWithExtra("help_and_support", "faq_click", value)
    }

    /**
     * Sends two events: the keyed issues_click extra and a map event tagged
     * "searched_result_check" with the clicked name.
     */
    fun logIssueClick(value: String) {
        AnalyticsUtils2.sendEventWithExtra("help_and_support", "issues_click", value)
        val map: MutableMap<String, Any?> = HashMap(2)
        map["user_action"] = "searched_result_check"
        map["CTA_name"] = value
        AnalyticsUtils2.sendEventWithMap("help_and_support", map)
    }

    fun logRaiseTicket(value: String) {
        AnalyticsUtils2.sendEventWithExtra("help_and_support", "raise_a_ticket", value)
    }
}
