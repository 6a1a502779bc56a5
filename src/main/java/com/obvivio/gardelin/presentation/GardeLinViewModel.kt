/*
 * Keeps the state behind a photo tagging flow. It loads remote config for a tag list and an
 * onboarding popup, holds an in-memory list of photos with one selected entry, and turns that list
 * into intent data for sharing. fetchConfigData should finish before photos are added, because
 * addPhoto copies the tag list present at that moment into each new entry. The caption and tag
 * setters act on the selected photo, so callers pick a photo first.
 */
package com.obvivio.gardelin.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.BaseViewModel
import app.ids.DataCallback
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.gardelin.data.model.GardeLinIntentData
import com.obvivio.gardelin.data.model.GardeLinIntentData.GardeLinData
import com.obvivio.gardelin.data.model.GardeLinOnboarding.OnboardingPopup
import app.gardelin.remote.GardeLinRepository as PhotoTaggingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class GardeLinViewModel(
    private val intentDelegate: DataCallback,
    private val repository: PhotoTaggingRepository
) : BaseViewModel() {

    /**
     * Stays null until fetchConfigData has read the config, so photos added earlier get null tags.
     */
    private var tags: List<String>? = null

    class PhotoEntry(
        val filePath: String,
        var caption: String?,
        var tags: List<String>?,
        var selectedTag: String?
    )

    private val mutablePopup = MutableLiveData<UiState<OnboardingPopup>>()
    val onboardingPopup: LiveData<UiState<OnboardingPopup>>
        get() {
            return mutablePopup
        }

    fun fetchConfigData() {
        // Runs on the IO dispatcher, which is why results are published with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val config = repository.fetchConfig()
                val gardeLinConfig = config.highlightConfig?.photoHighlight
                tags = gardeLinConfig?.tagList
                val popup = gardeLinConfig?.onboardingPopup
                // A missing config section or popup is reported as an Error state, so observers
                // always receive an outcome.
                if (popup != null) {
                    mutablePopup.postValue(UiState.Success(popup))
                } else {
                    mutablePopup.postValue(UiState.Error(exception = Exception("data null")))
                }
            } catch (e: Exception) {
                mutablePopup.postValue(UiState.Error(exception = e))
                CrashReporter.logException(e)
            }
        }
    }

    fun isTaggingEnabled(): Boolean {
        return repository.isGardeLinEnabled()
    }

    private val photos = mutableListOf<PhotoEntry>()
    private var selectedIndex = 0

    fun hasPhotos(): Boolean = photos.isNotEmpty()

    fun isMaxPhotosReached(): Boolean = photos.size >= 5

    val selectedPhoto: PhotoEntry?
        get() = photos.getOrNull(selectedIndex)

    fun hasMultiplePhotos(): Boolean = photos.size > 1

    fun addPhoto(file: File?) {
        // A null file or an empty path is ignored. Otherwise the new photo becomes the selected
        // one; for example, a third photo sets selectedIndex to 2.
        if (!file?.path.isNullOrEmpty()) {
            photos.add(PhotoEntry(file?.path!!, null, tags, null))
            setSelectedIndex(photos.size - 1)
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setCaption(caption: String?) {
        selectedPhoto?.caption = caption
    }

    fun setTag(tag: String?) {
        selectedPhoto?.selectedTag = tag
    }

    fun markOnboardingSeen() {
        repository.markIntroShown()
    }

    fun isOnboardingComplete(): Boolean {
        return !repository.shouldShowIntro()
    }

    fun logDashboardCardDismissed() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.logDismissal()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    fun share(context: Context) {
        // With no photos, the delegate is still called, with null data.
        if (photos.isEmpty()) {
            intentDelegate.onData(context, null)
            return
        }
        // Null captions and tags become empty strings, and each entry is stamped with the clock
        // time read while mapping.
        val data = photos.mapTo(mutableListOf()) { entry ->
            GardeLinData(
                entry.caption.orEmpty(),
                entry.selectedTag.orEmpty(),
                entry.filePath,
                System.currentTimeMillis()
            )
        }
        intentDelegate.onData(context, GardeLinIntentData(data))
    }
}
