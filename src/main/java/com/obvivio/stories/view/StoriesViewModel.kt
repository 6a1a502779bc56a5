/*
 * Holds the state of a story viewer. loadFirstStory fetches a story set in the background, keeps
 * its first set, title and stories, and publishes the result through a LiveData as either success
 * or error. Screens then read stories by index through selectStory, which also records the liked
 * flag of the chosen story. Views, likes and shares go out as fire-and-forget action posts on IO
 * threads, and getVolume turns the device music volume into a player level.
 */
package com.obvivio.stories.view

import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.stories.data.model.StoriesItem
import com.obvivio.stories.data.model.StorySetResponse
import com.obvivio.stories.data.model.StorySetsItem
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import format.Resource
import stories.model.ActionsItem as StoryAction
import storyrequest.StoryActionItem
import stories.model.StorySetRequest
import storyservice.StoriesRepository
import viewmodel.BaseViewModel

class StoriesViewModel(application: Application) : BaseViewModel(application) {

    private val repo: StoriesRepository by lazy {
        StoriesRepository()
    }
    /**
     * Written only by loadFirstStory on success, so it stays null until then and after an empty
     * response.
     */
    private var storySet: StorySetsItem? = null
    private var stories: List<StoriesItem>? = null
    private val storySetLiveData: MutableLiveData<Resource<StorySetsItem>> = MutableLiveData()
    private var storySetTitle: String = ""

    fun getStorySetLiveData(): MutableLiveData<Resource<StorySetsItem>> {
        return storySetLiveData
    }

    fun getStories(): List<StoriesItem>? {
        return stories
    }

    private var currentStoryLiked: Boolean = false

    fun loadFirstStory(storySetId: Int) {
        repo.getStorySet(storySetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<StorySetResponse> {
                override fun onSubscribe(d: Disposable) {
                    bindDisposable(REQ_STORY_SET, d)
                }

                override fun onSuccess(t: StorySetResponse) {
                    // Only the first set is kept, and a null or empty storySets list ends in an
                    // error instead.
                    val firstStory = t.storySets?.firstOrNull()
                    if (firstStory == null) {
                        storySetLiveData.value = Resource.Error(Exception("firstStory Null"))
                        return
                    }
                    // The fields are set before the LiveData is posted, so observers that call
                    // getStories or getStorySetTitle see the new set.
                    this@StoriesViewModel.storySet = firstStory
                    storySetTitle = firstStory.title ?: ""
                    this@StoriesViewModel.stories = firstStory.stories
                    storySetLiveData.value = Resource.Success(firstStory)
                }

                override fun onError(e: Throwable) {
                    storySetLiveData.value = Resource.Error(e)
                }
            })
    }

    fun selectStory(current: Int): StoriesItem? {
        // A null list counts as size 0, so every index returns null before a load. With 3 stories,
        // index 3 is rejected and index 2 is accepted.
        if (current >= 0 && current < (stories?.size ?: 0)) {
            val story = stories?.get(current)
            currentStoryLiked = story?.interaction?.liked ?: false
            return story
        }
        return null
    }

    fun getStorySetTitle(): String {
        return storySetTitle
    }

    fun getStorySet(): StorySetsItem? {
        return storySet
    }

    /**
     * Returns the music stream volume as a fraction of its maximum, so 6 of 15 gives 0.4, and
     * muted gives 0. Without an AudioManager the level is 0/1 = 0, and a zero maximum is replaced
     * by 1 to avoid dividing by zero.
     */
    fun getVolume(isMuted: Boolean): Float {
        if (isMuted) {
            return 0f
        }
        val audioManager = BaseApplication.getBaseInstance()
            .getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val maxVolume =
            audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.takeIf { it != 0 } ?: 1
        return currentVolume.toFloat() / maxVolume
    }

    fun likeStory(storySetId: Int, storyId: Int) {
        postActions(storyId, listOf(StoryAction(type = 2)), storySetId)
    }

    fun viewStory(storySetId: Int, storyId: Int) {
        postActions(storyId, listOf(StoryAction(type = 1)), storySetId)
    }

    fun shareStory(storySetId: Int, storyId: Int) {
        postActions(storyId, listOf(StoryAction(type = 3)), storySetId)
    }


    /**
     * Wraps one story and its actions in a single-item request. It is subscribed and observed on
     * IO, the outcome is left to ActionObserver, and nothing is reported to the UI.
     */
    private fun postActions(storyId: Int, actions: List<StoryAction>, storySetId: Int) {
        val storyActionItem = StoryActionItem(storyId = storyId, actions = actions)
        val storySetRequest = StorySetRequest(storySetId, listOf(storyActionItem))
        repo.postStoryActions(storySetRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(ActionObserver())
    }

    private class ActionObserver : CompletableCallback()

    companion object {
        private const val REQ_STORY_SET = 845372
    }
}
