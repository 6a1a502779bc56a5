/*
 * Refreshes cached FAQ data through FAQIssueApi, searches FAQ and issue lists for a query, turns
 * image-pick results into files for a FilesCallback, and sends analytics events. A sync stores the
 * data in the preference first and then publishes a FAQIssueSyncEvent. Search runs one deferred
 * Single per list and zips the two results. Image handling ends in onFilesReady, or with a toast
 * and no callback when nothing usable was picked.
 */
package com.obvivio.basic.help_and_support.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.FileUtils
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.models.FAQIssueData
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.FAQIssueSubCategory
import com.obvivio.basic.help_and_support.preference.FAQIssuePreference
import com.obvivio.basic.help_and_support.rest.FAQIssueApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import rxutils.RxApiUtils
import faqevents.FAQIssueSyncEvent
import faqmodels.FAQIssueSearchResult
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Response

object FAQIssuesUtils {
    /**
     * Each element wraps the File found for one Uri, or null where FileUtils gave none.
     */
    interface FilesCallback {
        fun onFilesReady(files: List<Resource<File>>)
    }

    /**
     * Syncs only when the time check on the stored timestamp passes and help and support is
     * enabled; otherwise there is no request and no event.
     */
    fun syncFaqIfNeeded() {
        val lastSyncTs =
            FAQIssuePreference.getLazyInstance().faqDataLastSyncTs
        val shouldSync: Boolean =
            SyncUtils.checkCanSyncForThriceAWeek(lastSyncTs)
        if (shouldSync && ObvivioUtils.isHelpAndSupportEnabled()) {
            syncFaqData()
        }
    }

    @JvmStatic
    fun syncFaqData() {
        FAQIssueApi.fetchFaqData().d(RxApiUtils.applySchedulers())
            .subscribe(object : ApiObserver<Response<FAQIssueMainData>>() {
                override fun onSuccess(response: Response<FAQIssueMainData>) {
                    // With the Response wrapper, HTTP error replies also land in onSuccess, so a
                    // null body publishes a failed event and keeps the stored data.
                    if (response.body() == null) {
                        FAQIssueSyncEvent(false).publish()
                        return
                    }
                    // Saved before the success event, so a listener that reads the preference on
                    // the event sees the new data.
                    FAQIssuePreference.getLazyInstance().saveFaqIssueData(response.body())
                    FAQIssueSyncEvent(true).publish()
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                    // Errors also publish a failed event, so subscribers hear back on success, on
                    // a missing body and on error.
                    FAQIssueSyncEvent(false).publish()
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun generatedFileFromUri(
        activity: Activity?,
        uri: List<Uri>,
        listener: FilesCallback
    ) {
        // A Uri with no file info becomes a Resource holding null rather than being dropped, so
        // the list keeps one entry per Uri, in order.
        val files: Observable<Resource<File>> =
            Observable.fromIterable(uri).map { input: Uri ->
                val fileInfo: FileUtils.FileInfo? =
                    FileUtils.getFileInfo(input)
                Resource<File>(fileInfo?.file)
            }
        files.toList().d(RxSchedulers.applySingleSchedulers())
            .subscribe { files: List<Resource<File>> ->
                listener.onFilesReady(files.map { result: Resource<File> ->
                    Resource<File>(if (result.isEmpty()) null else result.get())
                })
            }
    }

    /**
     * The category comes from the issue result even when that search matched nothing;
     * subcategories are FAQ ones first, then issue ones, so FAQ [a, b] and issue [c] give [a, b,
     * c].
     */
    private fun mergeResults(
        faq: FAQIssueSearchResult,
        issue: FAQIssueSearchResult
    ): FAQIssueSearchResult {
        val list: MutableList<FAQIssueSubCategory> = mutableListOf()
        list.addAll(faq.getSubCategories())
        list.addAll(issue.getSubCategories())

        val result = FAQIssueSearchResult()
        result.setCategory(issue.getCategory())
        result.setSubCategories(list)
        return result
    }

    private fun searchAsync(
        stringToSearch: String,
        faqIssueDataList: List<FAQIssueData>
    ): Single<FAQIssueSearchResult> {
        // Deferred so the scan runs at subscription time, and again on each subscription.
        return Single.defer<FAQIssueSearchResult> {
            searchInList(
                stringToSearch,
                faqIssueDataList
            )
        }
    }

    private fun searchInList(
        stringToSearch: String,
        faqIssueDataList: List<FAQIssueData>
    ): SingleSource<FAQIssueSearchResult> {
        // An empty query matches every subcategory, since any string contains the empty string, so
        // the first entry with subcategories is returned whole.
        val faqSearchList: MutableList<FAQIssueSubCategory> = mutableListOf()
        // The query, title and resolution response are all lowercased, so matching is
        // case-insensitive.
        val actualSearched = stringToSearch.lowercase()

        val faqIssueSearchResult = FAQIssueSearchResult()
        var isMatched = false

        // The first entry with a matching subcategory supplies the result; later entries are not
        // scanned.
        for (faqIssueData in faqIssueDataList) {
            // Null subcategories, titles or responses count as empty, and those empty strings
            // match only an empty query.
            for (faqIssueSubCategory in faqIssueData.getSubCategories() ?: listOf()) {
                val categoryTitle = faqIssueSubCategory.getTitle()?.lowercase() ?: ""
                val resolutionResponse = faqIssueSubCategory.getResolution()?.getResponse()?.lowercase() ?: ""

                if (categoryTitle.contains(actualSearched) ||
                    resolutionResponse.contains(actualSearched)
                ) {
                    isMatched = true
                    faqSearchList.add(faqIssueSubCategory)
                }
            }

            // Checked after the whole entry is scanned, so all its matching subcategories are
            // kept. Example: entries A (no match), B (two matches), C (one match) give B's
            // category with B's two subcategories; C is never read.
            if (isMatched) {
                faqIssueSearchResult.setCategory(faqIssueData.getCategory())
                faqIssueSearchResult.setSubCategories(faqSearchList)
                // The matching entry's result is returned at once
                return Single.just(faqIssueSearchResult)
            }
        }

        // With no match the result is an empty FAQIssueSearchResult.
        return Single.just(faqIssueSearchResult)
    }


    fun searchFaqAndIssues(
        stringToSearch: String,
        faqList: List<FAQIssueData>,
        issueList: List<FAQIssueData>
    ): Single<FAQIssueSearchResult> {
        val searchFaqSingle = searchAsync(stringToSearch, faqList)
        val searchIssueSingle = searchAsync(stringToSearch, issueList)
        // An error from either search errors the zipped Single.
        return Single.zip(searchFaqSingle, searchIssueSingle) { faqResult, issueResult ->
            mergeResults(faqResult, issueResult)
        }
    }

    @Suppress("DEPRECATION")
    fun handleImagePickResult(
        activity: Activity, mSelectedImageFile: File?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        listener: FilesCallback
    ) {
        // A request code other than 3 or 1, or a result other than RESULT_OK, does nothing.
        val uris: MutableList<Uri> = ArrayList()
        if (3 == requestCode && resultCode == Activity.RESULT_OK) {
            // For request code 3, a null preset file shows a toast and the callback is not called.
            if (mSelectedImageFile == null) {
                ObvivioUtils.showToast(activity.getString(R.string.imageCaptureFailed))
                return
            }
            // When that file was not written but the Intent carries a Uri, that Uri is resolved
            // instead and compression is skipped.
            if (!mSelectedImageFile.exists() && data != null) {
                val fileUri = data.data
                if (fileUri != null) {
                    uris.add(fileUri)
                    generatedFileFromUri(activity, uris, listener)
                    return
                }
            }
            // Otherwise the preset file is compressed before being reported.
            FileUtils.compressImageFile(mSelectedImageFile) { file: File?, bitmap: Bitmap? ->
                notifyImageFile(listener, file, bitmap)
            }
        } else if (1 == requestCode && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri != null) {
                uris.add(uri)
                generatedFileFromUri(activity, uris, listener)
            } else {
                val clipData = data?.clipData
                if (clipData != null && clipData.itemCount > 0) {
                    // More than five items shows a limit toast and delivers nothing; one to five
                    // are passed on in clip order.
                    if (clipData.itemCount > 5) {
                        ToastUtils.showMessage(activity.getString(R.string.maxImagesLimit))
                        return
                    }
                    for (i in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(i).uri)
                    }
                    generatedFileFromUri(activity, uris, listener)
                } else {
                    // With neither a single Uri nor clip items, there is a toast and no callback.
                    ToastUtils.showMessage(R.string.imageNotFound)
                }
            }
        }
    }

    private fun notifyImageFile(listener: FilesCallback, file: File?, b: Bitmap?) {
        if (file != null) {
            listener.onFilesReady(listOf(Resource(file)))
        } else {
            ToastUtils.showMessage(R.string.imageNotFound)
        }
    }


    /**
     * Each track method sends a help_and_support event with one keyed extra; this one uses
     * call_support.
     */
    fun trackCallSupport(value: String) {
        AnalyticsUtils.sendEventWithExtra(
            "help_and_support",
            "call_support", value
        )
    }

    fun trackScreenName(value: String) {
        AnalyticsUtils.sendEventWithExtra(
            "help_and_support",
            "screen_name", value
        )
    }

    fun trackSource(source: String?) {
        if (source != null) {
            AnalyticsUtils.sendEventWithExtra(
                "help_and_support",
                "source", source
            )
        }
    }

    fun trackFaqClick(value: String) {
        AnalyticsUtils.sendEventWithExtra(
            "help_and_support",
            "faq_click", value
        )
    }

    fun trackIssuesClick(value: String) {
        AnalyticsUtils.sendEventWithExtra(
            "help_and_support",
            "issues_click", value
        )
        // A second event, a map marking a searched-result check with the clicked value as
        // CTA_name.
        val map: MutableMap<String, Any> = HashMap(2)
        map["user_action"] = "searched_result_check"
        map["CTA_name"] = value
        AnalyticsUtils.sendEventWithMap(
            "help_and_support",
            map
        )
    }

    fun trackRaiseTicket(value: String) {
        AnalyticsUtils.sendEventWithExtra(
            "help_and_support",
            "raise_a_ticket", value
        )
    }

    fun dialPaidSupport(context: Context) {
        ObvivioUtils.openDialer(context, ObvivioUtils.getPaidSupportTollFreeNumber())
    }
}
